/*
 * Unregisters a broadcast receiver without throwing, so teardown code can call it whether or not
 * registration happened; null context or receiver does nothing.
 */
package com.tools.screenshot.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.annotation.Nullable;

import timber.log.Timber;

public class BroadcastReceiverUtils {

    private BroadcastReceiverUtils() {}

    public static void unregisterSafely(@Nullable Context context, @Nullable BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                // A receiver that is not registered, including on a second call, throws
                // IllegalArgumentException; that is logged at debug level, any other exception at
                // error level.
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Timber.d(e, "Receiver not registered");

            } catch (Exception e) {
                Timber.e(e, "Failed to unregister receiver");
            }
        }
    }
}
