/*
 * Creates a ShakeDeviceTrigger by passing a Context, a ShakePreference, a ShakeForcePreference and
 * a Boolean named isRooted, each from its own provider, to
 * TriggersModule.provideShakeDeviceTrigger. get is marked Nullable and, unlike the factories that
 * use checkNotNull, returns the module's result unchecked, so callers may receive null. The four
 * providers are asked in argument order on every get.
 */
package com.tools.screenshot.triggers;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggersModule_ShakeDeviceTriggerFactory
    implements Factory<ShakeDeviceTrigger> {
  private final TriggersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ShakePreference> shakePreferenceProvider;

  private final Provider<ShakeForcePreference> shakeForcePreferenceProvider;

  /**
   * Fetched on every get and handed to the module unchanged.
   */
  private final Provider<Boolean> isRootedProvider;

  public TriggersModule_ShakeDeviceTriggerFactory(
      TriggersModule module,
      Provider<Context> contextProvider,
      Provider<ShakePreference> shakePreferenceProvider,
      Provider<ShakeForcePreference> shakeForcePreferenceProvider,
      Provider<Boolean> isRootedProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert shakePreferenceProvider != null;
    this.shakePreferenceProvider = shakePreferenceProvider;
    assert shakeForcePreferenceProvider != null;
    this.shakeForcePreferenceProvider = shakeForcePreferenceProvider;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
  }

  /**
   * No null check here: a null from the module goes straight to the caller, which must test for it
   * before use.
   */
  @Nullable
  @Override
  public ShakeDeviceTrigger get() {
    return module.provideShakeDeviceTrigger(
        contextProvider.get(),
        shakePreferenceProvider.get(),
        shakeForcePreferenceProvider.get(),
        isRootedProvider.get());
  }

  /**
   * Only wraps the constructor; it adds no checks.
   */
  public static Factory<ShakeDeviceTrigger> create(
      TriggersModule module,
      Provider<Context> contextProvider,
      Provider<ShakePreference> shakePreferenceProvider,
      Provider<ShakeForcePreference> shakeForcePreferenceProvider,
      Provider<Boolean> isRootedProvider) {
    return new TriggersModule_ShakeDeviceTriggerFactory(
        module,
        contextProvider,
        shakePreferenceProvider,
        shakeForcePreferenceProvider,
        isRootedProvider);
  }
}
