/*
 * Supplies the AdView built by AdsModule.adViewImageSlider to the dependency graph. On each get()
 * it reads a Context and the premium flag from their providers and passes both to that module
 * method. The constructor and create() build the same object, which only stores the module and the
 * two providers.
 */
package com.tools.screenshot.ads;

import android.content.Context;

import com.google.android.gms.ads.AdView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nullable binding: null for a premium user, so get() does not check for null.
 */
public final class AdsModule_AdViewImageSliderFactory implements Factory<AdView> {
  private final AdsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isPremiumUserProvider;

  public AdsModule_AdViewImageSliderFactory(
      AdsModule module, Provider<Context> contextProvider, Provider<Boolean> isPremiumUserProvider) {
    // These null checks are asserts, so they run only when assertions are enabled; otherwise a
    // null argument is stored and surfaces later as an exception inside get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert isPremiumUserProvider != null;
    this.isPremiumUserProvider = isPremiumUserProvider;
  }

  @Override
  public AdView get() {
    // Nothing is kept between calls, so every get() reads fresh provider values and calls the
    // module again.
    return module.adViewImageSlider(contextProvider.get(), isPremiumUserProvider.get());
  }

  public static Factory<AdView> create(
      AdsModule module, Provider<Context> contextProvider, Provider<Boolean> isPremiumUserProvider) {
    return new AdsModule_AdViewImageSliderFactory(module, contextProvider, isPremiumUserProvider);
  }
}
