/*
 * Dagger module that binds IPendingIntentProvider to PendingIntentProviderImpl and
 * NotificationManager to NotificationManagerImpl. Both are @Singleton, so a scoped component
 * shares one instance of each. NotificationManager receives the pending intent provider from the
 * first binding, together with two preferences, the notification priority and the root flag.
 */
package com.tools.screenshot.notifications;

import android.content.Context;

import com.tools.screenshot.settings.annotations.NotificationPriority;
import com.tools.screenshot.setup.RootStatus;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class NotificationModule {
    @Provides
    @Singleton
    IPendingIntentProvider providePendingIntentProvider(Context context) {
        return new PendingIntentProviderImpl(context);
    }
	
	/**
	 * Depends on the IPendingIntentProvider binding above, so any component that installs this
	 * module resolves that one first.
	 */
	@Provides
    @Singleton
	public NotificationManager notificationProvider(Context context, HideNotificationIconPreference hideNotificationIconPreference, NotificationPreference notificationPreference, IPendingIntentProvider pendingIntentProvider, @NotificationPriority int notificationPriority, @RootStatus boolean isRooted) {
		return new NotificationManagerImpl(context, hideNotificationIconPreference, notificationPreference, pendingIntentProvider, notificationPriority, isRooted);
	}
}
