/*
 * Writes an ImagesFragmentPresenter's four injected fields from providers given once at
 * construction. Each injectMembers call asks every provider for a value and assigns it directly,
 * with no null check on the values, so a provider may return null, as the presenter's nullable
 * adView allows.
 */
package com.tools.screenshot.viewer.ui.fragments;

import com.google.android.gms.ads.AdView;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.helpers.DeleteHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImagesFragmentPresenter_MembersInjector implements MembersInjector<ImagesFragmentPresenter> {
  private final Provider<IDomainModel> domainModelProvider;

  private final Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider;

  private final Provider<AdView> adViewProvider;

  private final Provider<Analytics> analyticsProvider;

  public ImagesFragmentPresenter_MembersInjector(
      Provider<IDomainModel> domainModelProvider,
      Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider,
      Provider<AdView> adViewProvider,
      Provider<Analytics> analyticsProvider) {
    // These checks are assertions only. With assertions disabled, a null provider is kept and
    // fails on the first injection.
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
    assert deleteHandlerBuilderProvider != null;
    this.deleteHandlerBuilderProvider = deleteHandlerBuilderProvider;
    assert adViewProvider != null;
    this.adViewProvider = adViewProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ImagesFragmentPresenter> create(
      Provider<IDomainModel> domainModelProvider,
      Provider<DeleteHandler.Builder> deleteHandlerBuilderProvider,
      Provider<AdView> adViewProvider,
      Provider<Analytics> analyticsProvider) {
    return new ImagesFragmentPresenter_MembersInjector(domainModelProvider, deleteHandlerBuilderProvider, adViewProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(ImagesFragmentPresenter instance) {
    // A null presenter is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.domainModel = domainModelProvider.get();
    instance.deleteHandlerBuilder = deleteHandlerBuilderProvider.get();
    // The presenter checks this field for null before every use, so a null here only turns the ad
    // off.
    instance.adView = adViewProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
