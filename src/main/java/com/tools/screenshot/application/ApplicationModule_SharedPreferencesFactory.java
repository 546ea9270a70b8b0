/*
 * Supplies ApplicationModule's SharedPreferences to the dependency graph. Each get() calls
 * provideSharedPreferences again and throws a NullPointerException with the shown message if it
 * returns null, because this binding is not nullable.
 */
package com.tools.screenshot.application;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  public ApplicationModule_SharedPreferencesFactory(ApplicationModule module) {
    // Only an assert guards the module, so with assertions off a null one surfaces at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module) {
    return new ApplicationModule_SharedPreferencesFactory(module);
  }
}
