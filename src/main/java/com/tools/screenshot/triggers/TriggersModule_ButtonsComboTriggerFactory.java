/*
 * Adapts TriggersModule.provideButtonsComboTrigger to a Dagger Factory. Each get resolves the
 * preference and MediaImageTrigger providers, calls the module and rejects a null result with
 * NullPointerException. DaggerTriggersComponent does not use this factory.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ButtonsComboTriggerFactory
    implements Factory<ButtonsComboTrigger> {
  private final TriggersModule module;

  private final Provider<ButtonsComboPreference> buttonsComboPreferenceProvider;

  private final Provider<MediaImageTrigger> imageObserverProvider;

  /**
   * The asserts run only when assertions are enabled; otherwise a null provider fails later, at
   * get.
   */
  public TriggersModule_ButtonsComboTriggerFactory(
      TriggersModule module,
      Provider<ButtonsComboPreference> buttonsComboPreferenceProvider,
      Provider<MediaImageTrigger> imageObserverProvider) {
    assert module != null;
    this.module = module;
    assert buttonsComboPreferenceProvider != null;
    this.buttonsComboPreferenceProvider = buttonsComboPreferenceProvider;
    assert imageObserverProvider != null;
    this.imageObserverProvider = imageObserverProvider;
  }

  @Override
  public ButtonsComboTrigger get() {
    // Each get builds a new ButtonsComboTrigger, and that constructor registers its own image
    // listener on the MediaImageTrigger it receives.
    return Preconditions.checkNotNull(
        module.provideButtonsComboTrigger(
            buttonsComboPreferenceProvider.get(), imageObserverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ButtonsComboTrigger> create(
      TriggersModule module,
      Provider<ButtonsComboPreference> buttonsComboPreferenceProvider,
      Provider<MediaImageTrigger> imageObserverProvider) {
    return new TriggersModule_ButtonsComboTriggerFactory(
        module, buttonsComboPreferenceProvider, imageObserverProvider);
  }
}
