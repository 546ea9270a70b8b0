/*
 * Dagger factory for RateDialog that takes an Analytics from its provider on every get and hands
 * it to HelperModule.provideRateDialog. Nothing is cached here, so each get makes a new dialog
 * object, and a null from the module ends in a NullPointerException with the message below.
 */
package com.tools.screenshot.helpers;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.helpers.ui.dialogs.RateDialog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_RateDialogFactory implements Factory<RateDialog> {
  private final HelperModule module;
  private final Provider<Analytics> analyticsProvider;

  public HelperModule_RateDialogFactory(HelperModule module, Provider<Analytics> analyticsProvider) {
    assert module != null;
    this.module = module;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public RateDialog get() {
    return Preconditions.checkNotNull(
        module.provideRateDialog(analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RateDialog> create(HelperModule module, Provider<Analytics> analyticsProvider) {
    return new HelperModule_RateDialogFactory(module, analyticsProvider);
  }
}
