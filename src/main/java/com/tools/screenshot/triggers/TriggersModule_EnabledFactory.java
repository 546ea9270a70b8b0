/*
 * Supplies a Boolean by taking a NotificationPreference from its provider and passing it to
 * TriggersModule.provideNotificationTriggerEnabled; get repeats both steps on every call and keeps
 * no cached value.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_EnabledFactory implements Factory<Boolean> {
  private final TriggersModule module;

  private final Provider<NotificationPreference> notificationPreferenceProvider;

  public TriggersModule_EnabledFactory(
      TriggersModule module,
      Provider<NotificationPreference> notificationPreferenceProvider) {
    // These asserts check only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert notificationPreferenceProvider != null;
    this.notificationPreferenceProvider = notificationPreferenceProvider;
  }

  @Override
  public Boolean get() {
    // A null from the module method throws NullPointerException here, so no null Boolean reaches a
    // caller that unboxes it.
    return Preconditions.checkNotNull(
        module.provideNotificationTriggerEnabled(notificationPreferenceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      TriggersModule module,
      Provider<NotificationPreference> notificationPreferenceProvider) {
    return new TriggersModule_EnabledFactory(module, notificationPreferenceProvider);
  }
}
