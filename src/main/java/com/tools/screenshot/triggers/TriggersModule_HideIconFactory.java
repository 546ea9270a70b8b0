/*
 * Supplies a Boolean by taking a HideNotificationIconPreference from its provider and passing it
 * to TriggersModule.provideHideNotificationIcon; both steps rerun on every get, so nothing is
 * cached here.
 */
package com.tools.screenshot.triggers;

import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_HideIconFactory implements Factory<Boolean> {
  private final TriggersModule module;

  /**
   * Asked once per get call, before the module method runs.
   */
  private final Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider;

  public TriggersModule_HideIconFactory(
      TriggersModule module,
      Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider) {
    assert module != null;
    this.module = module;
    assert hideNotificationIconPreferenceProvider != null;
    this.hideNotificationIconPreferenceProvider = hideNotificationIconPreferenceProvider;
  }

  @Override
  public Boolean get() {
    // A null result throws NullPointerException with this message instead of being returned as a
    // Boolean.
    return Preconditions.checkNotNull(
        module.provideHideNotificationIcon(hideNotificationIconPreferenceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      TriggersModule module,
      Provider<HideNotificationIconPreference> hideNotificationIconPreferenceProvider) {
    return new TriggersModule_HideIconFactory(module, hideNotificationIconPreferenceProvider);
  }
}
