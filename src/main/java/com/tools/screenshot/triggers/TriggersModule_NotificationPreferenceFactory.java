/*
 * Builds a NotificationPreference from the SharedPreferences its provider returns, through
 * TriggersModule.provideNotificationPreference; get asks both again on every call rather than
 * holding an instance.
 */
package com.tools.screenshot.triggers;

import android.content.SharedPreferences;

import com.tools.screenshot.triggers.preferences.NotificationPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_NotificationPreferenceFactory
    implements Factory<NotificationPreference> {
  private final TriggersModule module;

  /**
   * Queried inside get, not in the constructor, so the SharedPreferences is obtained only when a
   * preference is requested.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public TriggersModule_NotificationPreferenceFactory(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public NotificationPreference get() {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNotificationPreference(sharedPreferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationPreference> create(
      TriggersModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersModule_NotificationPreferenceFactory(module, sharedPreferencesProvider);
  }
}
