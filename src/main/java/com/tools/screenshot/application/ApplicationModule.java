/*
 * Dagger module that supplies the application context, its default shared preferences, an optional
 * plus-one button, and a manager built from that button and the preferences. The button provider
 * returns null when its builder cannot be made, and the manager provider then also returns null.
 * That is why both are marked Nullable and callers must check.
 */
package com.tools.screenshot.application;

import ab.plusone.PlusOneBuilder;
import ab.plusone.PlusOneManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;

import com.google.android.gms.plus.PlusOneButton;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import timber.log.Timber;

@Module
public class ApplicationModule {

    //region Fields
    private final Context context;
    //endregion

    //region Constructor
    public ApplicationModule(Context context) {
        // Keeps the application context rather than the one passed in, so the singleton graph
        // never holds an activity.
        this.context = context.getApplicationContext();
    }
    //endregion

    //region Providers
    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Nullable
    PlusOneManager providePlusOneManager(@Nullable PlusOneButton plusOneButton, SharedPreferences preferences) {
        // Returns null whenever the button is null, as happens when the builder fails in
        // providePlusOneButton.
        return plusOneButton != null
                ? new PlusOneManager(plusOneButton, "https://play.google.com/store/apps/details?id=com.tools.screenshot", preferences)
                : null;
    }

    @Nullable
    @Provides
    PlusOneButton providePlusOneButton() {
        PlusOneBuilder builder = null;
        // Any exception from the builder constructor is logged at debug level and becomes a null
        // button, so injection does not fail.
        try {
            builder = new PlusOneBuilder(context);
        } catch (Exception e) {
            Timber.d(e, "Could not instantiate plus one button builder");
        }

        return builder != null ? builder.build() : null;
    }
    //endregion
}
