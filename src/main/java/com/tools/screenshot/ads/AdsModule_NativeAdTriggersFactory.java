/*
 * Supplies the Facebook NativeAd that AdsModule.nativeAdTriggers builds from the premium flag. No
 * Context is needed, so the flag provider is its only input.
 */
package com.tools.screenshot.ads;

import com.facebook.ads.NativeAd;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nullable binding: null for a premium user, so get() does not check for null.
 */
public final class AdsModule_NativeAdTriggersFactory implements Factory<NativeAd> {
  private final AdsModule module;

  private final Provider<Boolean> isPremiumUserProvider;

  public AdsModule_NativeAdTriggersFactory(
      AdsModule module, Provider<Boolean> isPremiumUserProvider) {
    // Asserts only, active when assertions are enabled.
    assert module != null;
    this.module = module;
    assert isPremiumUserProvider != null;
    this.isPremiumUserProvider = isPremiumUserProvider;
  }

  @Override
  public NativeAd get() {
    // The flag is read on every call rather than once at construction, so each call sees the
    // provider's current value.
    return module.nativeAdTriggers(isPremiumUserProvider.get());
  }

  public static Factory<NativeAd> create(
      AdsModule module, Provider<Boolean> isPremiumUserProvider) {
    return new AdsModule_NativeAdTriggersFactory(module, isPremiumUserProvider);
  }
}
