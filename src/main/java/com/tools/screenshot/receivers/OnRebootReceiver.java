/*
 * Reacts to device boot by building a receiver component from the broadcast context. When the
 * auto-start setting is on, it launches the home activity with screen capture requested; any other
 * action is logged and ignored.
 */
package com.tools.screenshot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.home.ui.activities.HomeActivityIntentBuilder;

import timber.log.Timber;

public class OnRebootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intentReceived) {
        boolean isBootCompletedIntent = Intent.ACTION_BOOT_COMPLETED.equals(intentReceived.getAction());

        if (!isBootCompletedIntent) {
            Timber.d("only listening for boot completed events");
        } else {
            final ReceiverComponent component =
                    DaggerReceiverComponent.builder()
                            .applicationModule(new ApplicationModule(context))
                            .build();

            if (component.autoStart()) {
                final Intent intent = new HomeActivityIntentBuilder().startScreenCapture(true).build(context);
                // A receiver's context is not an Activity, so startActivity needs NEW_TASK here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Timber.d("OnRebootReceiver.onReceive(): autoStart feature is disabled");
            }
        }
    }
}
