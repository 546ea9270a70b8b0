/*
 * Creates a NotificationTrigger by handing a NotificationPreference and a NotificationManager,
 * each fetched from its own provider, to TriggersModule.provideNotificationTrigger. The preference
 * is fetched before the manager because Java evaluates arguments left to right, and both are
 * fetched again on every get, so any sharing of instances comes from the providers or the module.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_NotificationTriggerFactory
    implements Factory<NotificationTrigger> {
  private final TriggersModule module;

  private final Provider<NotificationPreference> notificationPreferenceProvider;

  /**
   * Supplies the NotificationManager passed as the second argument.
   */
  private final Provider<NotificationManager> notificationProvider;

  public TriggersModule_NotificationTriggerFactory(
      TriggersModule module,
      Provider<NotificationPreference> notificationPreferenceProvider,
      Provider<NotificationManager> notificationProvider) {
    assert module != null;
    this.module = module;
    assert notificationPreferenceProvider != null;
    this.notificationPreferenceProvider = notificationPreferenceProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public NotificationTrigger get() {
    // A null from the module throws NullPointerException with this message rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideNotificationTrigger(
            notificationPreferenceProvider.get(), notificationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationTrigger> create(
      TriggersModule module,
      Provider<NotificationPreference> notificationPreferenceProvider,
      Provider<NotificationManager> notificationProvider) {
    return new TriggersModule_NotificationTriggerFactory(
        module, notificationPreferenceProvider, notificationProvider);
  }
}
