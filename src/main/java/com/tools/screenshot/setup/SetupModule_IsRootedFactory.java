/*
 * Supplies the root-status boolean by calling SetupModule.readRootStatus with a
 * RootStatusPreference taken fresh from the given provider on every get. Nothing is cached here,
 * so each get reflects the value stored at that moment.
 */
package com.tools.screenshot.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SetupModule_IsRootedFactory implements Factory<Boolean> {
  private final SetupModule module;

  private final Provider<RootStatusPreference> rootStatusPreferenceProvider;

  public SetupModule_IsRootedFactory(
      SetupModule module, Provider<RootStatusPreference> rootStatusPreferenceProvider) {
    assert module != null;
    this.module = module;
    assert rootStatusPreferenceProvider != null;
    this.rootStatusPreferenceProvider = rootStatusPreferenceProvider;
  }

  @Override
  public Boolean get() {
    // The boolean is boxed before the null check, so this check can never fail.
    return Preconditions.checkNotNull(
        module.readRootStatus(rootStatusPreferenceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      SetupModule module, Provider<RootStatusPreference> rootStatusPreferenceProvider) {
    return new SetupModule_IsRootedFactory(module, rootStatusPreferenceProvider);
  }
}
