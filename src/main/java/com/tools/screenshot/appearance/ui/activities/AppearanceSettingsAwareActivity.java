/*
 * Base activity that applies the user's saved language and theme, both read from the default
 * shared preferences. Android calls attachBaseContext before onCreate, so the locale and font
 * wrappers are in place first. onCreate then sets the saved theme before calling the superclass,
 * because the window and views built there must use that theme.
 */
package com.tools.screenshot.appearance.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.tools.screenshot.appearance.LanguageContextWrapper;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;
import com.tools.screenshot.utils.ActivityUtils;

import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class AppearanceSettingsAwareActivity extends AppCompatActivity {
    static {
        // Lets AppCompat inflate vector drawables referenced from other resources. It sits in a
        // static block so it takes effect before any subclass inflates a layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        int themeRes = ThemeSetting.getThemeRes(preferences);
        applyTheme(themeRes);

        // Runs only after setTheme, so the views the superclass sets up get the chosen theme
        // rather than the manifest one.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(newBase);
        // Reads preferences from the raw base context, because the activity's own context does not
        // exist until the wrapped base is attached.
        String locale = LanguageSetting.getLocale(newBase, preferences);

        // Every context the activity gets comes from this wrapped base, so its resources use the
        // saved language rather than the system locale, and its views the app's fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LanguageContextWrapper.wrap(newBase, new Locale(locale))));
    }

    private void applyTheme(int themeRes) {
        setTheme(themeRes);
        ActivityUtils.resetStatusBarColor(this);
    }
}
