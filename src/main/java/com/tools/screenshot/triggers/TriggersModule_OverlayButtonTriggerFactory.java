/*
 * Creates an OverlayButtonTrigger by passing five provided values to
 * TriggersModule.provideOverlayButtonTrigger: the button, opacity and size preferences, a Boolean
 * named isRooted and an Integer named primaryColor. Unlike the factories that wrap their result in
 * Preconditions.checkNotNull, get returns the module's result as is and is marked Nullable, so a
 * null from the module reaches callers. All five providers are asked again on each get, in
 * argument order, before the module method runs.
 */
package com.tools.screenshot.triggers;

import android.support.annotation.Nullable;

import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TriggersModule_OverlayButtonTriggerFactory
    implements Factory<OverlayButtonTrigger> {
  private final TriggersModule module;

  private final Provider<OverlayButtonPreference> overlayButtonPreferenceProvider;

  private final Provider<OverlayButtonOpacityPreference> overlayButtonOpacityPreferenceProvider;

  private final Provider<OverlayButtonSizePreference> overlayButtonSizePreferenceProvider;

  /**
   * A Boolean provider whose value is fetched fresh on each get and passed along unchanged.
   */
  private final Provider<Boolean> isRootedProvider;

  /**
   * An Integer provider whose value is passed through unchanged as the last argument.
   */
  private final Provider<Integer> primaryColorProvider;

  public TriggersModule_OverlayButtonTriggerFactory(
      TriggersModule module,
      Provider<OverlayButtonPreference> overlayButtonPreferenceProvider,
      Provider<OverlayButtonOpacityPreference> overlayButtonOpacityPreferenceProvider,
      Provider<OverlayButtonSizePreference> overlayButtonSizePreferenceProvider,
      Provider<Boolean> isRootedProvider,
      Provider<Integer> primaryColorProvider) {
    // Each assert checks only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert overlayButtonPreferenceProvider != null;
    this.overlayButtonPreferenceProvider = overlayButtonPreferenceProvider;
    assert overlayButtonOpacityPreferenceProvider != null;
    this.overlayButtonOpacityPreferenceProvider = overlayButtonOpacityPreferenceProvider;
    assert overlayButtonSizePreferenceProvider != null;
    this.overlayButtonSizePreferenceProvider = overlayButtonSizePreferenceProvider;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
    assert primaryColorProvider != null;
    this.primaryColorProvider = primaryColorProvider;
  }

  /**
   * Callers must handle null here: there is no null check, so whatever the module returns, null
   * included, is passed straight through.
   */
  @Nullable
  @Override
  public OverlayButtonTrigger get() {
    return module.provideOverlayButtonTrigger(
        overlayButtonPreferenceProvider.get(),
        overlayButtonOpacityPreferenceProvider.get(),
        overlayButtonSizePreferenceProvider.get(),
        isRootedProvider.get(),
        primaryColorProvider.get());
  }

  public static Factory<OverlayButtonTrigger> create(
      TriggersModule module,
      Provider<OverlayButtonPreference> overlayButtonPreferenceProvider,
      Provider<OverlayButtonOpacityPreference> overlayButtonOpacityPreferenceProvider,
      Provider<OverlayButtonSizePreference> overlayButtonSizePreferenceProvider,
      Provider<Boolean> isRootedProvider,
      Provider<Integer> primaryColorProvider) {
    return new TriggersModule_OverlayButtonTriggerFactory(
        module,
        overlayButtonPreferenceProvider,
        overlayButtonOpacityPreferenceProvider,
        overlayButtonSizePreferenceProvider,
        isRootedProvider,
        primaryColorProvider);
  }
}
