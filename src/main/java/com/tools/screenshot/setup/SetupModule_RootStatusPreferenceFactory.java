/*
 * Supplies RootStatusPreference. Each get takes the current SharedPreferences from its provider
 * and passes it to SetupModule.createRootStatusPreference, returning a new preference object every
 * time because nothing here caches it.
 */
package com.tools.screenshot.setup;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupModule_RootStatusPreferenceFactory
    implements Factory<RootStatusPreference> {
  private final SetupModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SetupModule_RootStatusPreferenceFactory(
      SetupModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public RootStatusPreference get() {
    // Throws a NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        module.createRootStatusPreference(sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerSetupComponent; it is equivalent to calling the constructor.
   */
  public static Factory<RootStatusPreference> create(
      SetupModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SetupModule_RootStatusPreferenceFactory(module, sharedPreferencesProvider);
  }
}
