/*
 * Supplies the Integer primary color by giving SettingsModule.primaryColor both a Context and the
 * SharedPreferences. Each comes from its own provider and is fetched again on every get call. It
 * is the only factory here that needs a Context alongside the preferences, so both providers must
 * be bound in the graph before get can succeed.
 */
package com.tools.screenshot.settings;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_PrimaryColorFactory implements Factory<Integer> {
  private final SettingsModule settingsModule;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsModule_PrimaryColorFactory(
      SettingsModule settingsModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert settingsModule != null;
    this.settingsModule = settingsModule;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Integer get() {
    // The Context is fetched before the preferences, matching the module method's parameter order,
    // and a null color throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        settingsModule.primaryColor(contextProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Integer> create(
      SettingsModule settingsModule,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsModule_PrimaryColorFactory(
        settingsModule, contextProvider, sharedPreferencesProvider);
  }
}
