/*
 * Supplies the Integer notification priority to Dagger by handing the SharedPreferences from its
 * provider to SettingsModule.notificationPriority on each get call. create and the constructor
 * only store the module and the provider, so preferences are read only inside get.
 */
package com.tools.screenshot.settings;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_NotificationPriorityFactory implements Factory<Integer> {
  private final SettingsModule settingsModule;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_NotificationPriorityFactory(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Integer get() {
    // The result is a boxed Integer, and a null from the module fails here with
    // NullPointerException rather than reaching an injection site.
    return Preconditions.checkNotNull(
        settingsModule.notificationPriority(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(
      SettingsModule settingsModule,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_NotificationPriorityFactory(
        settingsModule, sharedPreferencesProvider);
  }
}
