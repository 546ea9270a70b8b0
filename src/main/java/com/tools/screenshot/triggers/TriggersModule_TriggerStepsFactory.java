/*
 * Produces a SpannableString from the provided Context through TriggersModule.provideTriggerSteps,
 * calling the provider and the module afresh on every get.
 */
package com.tools.screenshot.triggers;

import android.content.Context;
import android.text.SpannableString;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_TriggerStepsFactory implements Factory<SpannableString> {
  private final TriggersModule module;

  /**
   * Asked for its Context only when get runs.
   */
  private final Provider<Context> contextProvider;

  public TriggersModule_TriggerStepsFactory(
      TriggersModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SpannableString get() {
    // A null string throws NullPointerException with this message rather than being returned.
    return Preconditions.checkNotNull(
        module.provideTriggerSteps(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpannableString> create(
      TriggersModule module, Provider<Context> contextProvider) {
    return new TriggersModule_TriggerStepsFactory(module, contextProvider);
  }
}
