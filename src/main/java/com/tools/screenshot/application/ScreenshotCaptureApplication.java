/*
 * Application entry point that sets up process-wide services in a fixed order. Injection runs
 * first so the premium flag is known, then leak detection, crash reporting, the logging tree that
 * forwards to it, ads and the default font. Ads start only for users who are not premium, and
 * failures while starting ads or fonts are logged rather than thrown. The nested logging tree
 * drops verbose and debug messages and sends the rest, with any throwable, to Crashlytics.
 */
package com.tools.screenshot.application;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.android.gms.ads.MobileAds;
import com.squareup.leakcanary.LeakCanary;
import com.tools.screenshot.R;
import com.tools.screenshot.billing.IsPremiumUser;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ScreenshotCaptureApplication extends MultiDexApplication {

    //region Fields
    @IsPremiumUser
    @Inject boolean isPremiumUser;
    //endregion Fields

    //region Lifecycle
    @Override
    public void onCreate() {
        super.onCreate();

        if (LeakCanary.isInAnalyzerProcess(this)) {
            return; // This process is dedicated to LeakCanary for heap analysis. You should not init your app in this process.
        }

        // Injection must come before initAds, which reads isPremiumUser. Without it the field
        // would stay false and ads would always start.
        DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build()
                .inject(this);

        LeakCanary.install(this);

        // The crash reporter starts before the tree that logs to it is planted.
        Fabric.with(this, new Crashlytics(), new Answers());

        plantTimberTree();

        initAds();

        initCalligraphy();
    }
    //endregion

    //region Initialization
    private void initCalligraphy() {
        // The font path is resolved under the app's assets and applies to views reading the
        // fontPath attribute. It is the default that the activities' Calligraphy context wrapper
        // uses.
        CalligraphyConfig.Builder calligraphyBuilder = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                .setFontAttrId(R.attr.fontPath);
        try {
            CalligraphyConfig.initDefault(calligraphyBuilder.build());
        } catch (Exception e) {
            Timber.e(e, "Failed to initialize calligraphy config");
        }
    }

    private void initAds() {
        // Premium users skip ad setup entirely. This debug message is filtered out by
        // CrashlyticsTree, so it never reaches the crash log.
        if (isPremiumUser) {
            Timber.d("premium user not initializing ads");
        } else {
            try {
                MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
            } catch (Exception e) {
                Timber.e(e, "failed to initialize admob mobile ads");
            }
        }
    }

    private void plantTimberTree() {
        Timber.plant(new CrashlyticsTree());
    }
    //endregion

    //region Logging

    private static class CrashlyticsTree extends Timber.Tree {

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // Verbose and debug lines return early. For example, Timber.d in initAds is dropped,
            // while Timber.e with an exception is forwarded.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return;
            }

            // Every other priority goes to the Crashlytics log, and a non-null throwable is also
            // recorded as a non-fatal exception.
            Crashlytics.log(priority, tag, message);
            if (t != null) {
                Crashlytics.logException(t);
            }
        }

    }
    //endregion
}
