// Stand-in for Crashlytics (not served), a crash-report service: reports go to the device log, nothing is sent.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? "Crashlytics" : tag, message);
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal", throwable);
    }
}
