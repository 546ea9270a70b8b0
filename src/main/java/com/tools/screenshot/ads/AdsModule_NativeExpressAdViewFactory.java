/*
 * Provides the NativeExpressAdView that AdsModule.nativeExpressAdView builds from a Context and
 * the premium flag. Both inputs come from providers read on each get(). Unlike the Context,
 * SharedPreferences and billing factories, it returns the module's result without wrapping it in
 * Preconditions.checkNotNull.
 */
package com.tools.screenshot.ads;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Nullable binding: null for a premium user, so get() does not check for null.
 */
public final class AdsModule_NativeExpressAdViewFactory implements Factory<NativeExpressAdView> {
  private final AdsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isPremiumUserProvider;

  public AdsModule_NativeExpressAdViewFactory(
      AdsModule module, Provider<Context> contextProvider, Provider<Boolean> isPremiumUserProvider) {
    // These checks are asserts and run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert isPremiumUserProvider != null;
    this.isPremiumUserProvider = isPremiumUserProvider;
  }

  @Override
  public NativeExpressAdView get() {
    // Values pass straight through, so the module alone decides whether an ad view or null comes
    // back.
    return module.nativeExpressAdView(contextProvider.get(), isPremiumUserProvider.get());
  }

  public static Factory<NativeExpressAdView> create(
      AdsModule module, Provider<Context> contextProvider, Provider<Boolean> isPremiumUserProvider) {
    return new AdsModule_NativeExpressAdViewFactory(module, contextProvider, isPremiumUserProvider);
  }
}
