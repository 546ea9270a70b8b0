/*
 * Dagger members injector that sets the application's premium flag from a Boolean provider.
 * injectMembers refuses a null target, while the static injectIsPremiumUser writes the same field
 * without that check.
 */
package com.tools.screenshot.application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScreenshotCaptureApplication_MembersInjector
    implements MembersInjector<ScreenshotCaptureApplication> {
  private final Provider<Boolean> isPremiumUserProvider;

  public ScreenshotCaptureApplication_MembersInjector(Provider<Boolean> isPremiumUserProvider) {
    assert isPremiumUserProvider != null;
    this.isPremiumUserProvider = isPremiumUserProvider;
  }

  public static MembersInjector<ScreenshotCaptureApplication> create(
      Provider<Boolean> isPremiumUserProvider) {
    return new ScreenshotCaptureApplication_MembersInjector(isPremiumUserProvider);
  }

  @Override
  public void injectMembers(ScreenshotCaptureApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider's Boolean is unboxed into the primitive field, so a null from the provider
    // would throw a NullPointerException here.
    instance.isPremiumUser = isPremiumUserProvider.get();
  }

  public static void injectIsPremiumUser(
      ScreenshotCaptureApplication instance, Provider<Boolean> isPremiumUserProvider) {
    instance.isPremiumUser = isPremiumUserProvider.get();
  }
}
