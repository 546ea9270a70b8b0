/*
 * Puts the owning IntentService into the foreground with the notification from
 * NotificationManager.notificationScreenshotService when started. stopForeground(true) removes
 * that notification along with the foreground state.
 */
package com.tools.screenshot.triggers;

import android.app.IntentService;

import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

/**
 * Keeps the service in the foreground with an ongoing notification; the preference decides
 * whether tapping it captures.
 */
public class NotificationTrigger extends PreferenceGatedTrigger
{
    public static final String NAME = "trigger_notification";
    private final NotificationManager notificationManager;
    private final IntentService service;
    /**
     * Static, so ids keep rising across instances in the same process. It starts at 1 because
     * startForeground rejects an id of 0.
     */
    private static int  notificationIdCounter = 1;

    NotificationTrigger(
            IntentService intentService,
            NotificationPreference pref,
            NotificationManager notificationManager)
    {
        super(pref);
        this.service = intentService;
        this.notificationManager = notificationManager;
    }

    @Override
    public void start()
    {
        service.startForeground(nextNotificationId(),
                notificationManager.notificationScreenshotService());
    }

    @Override
    public void stop()
    {
        service.stopForeground(true);
    }

    @Override
    public String getName()
    {
        return NAME;
    }

    private int nextNotificationId()
    {
        // The counter wraps before the increment could overflow. At Integer.MAX_VALUE it resets,
        // so the call returns 1 and leaves the counter at 2; MAX_VALUE itself is never handed out.
        if (notificationIdCounter == Integer.MAX_VALUE)
        {
            notificationIdCounter = 1;
        }

        return notificationIdCounter++;
    }
}
