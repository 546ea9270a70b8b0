/*
 * Sets the two injected fields of a CropActivity from their providers. It writes the fields
 * directly, which works because they are package-private and this class is in the same package.
 * Until injectMembers runs on an activity, those fields stay null.
 */
package com.tools.screenshot.editing.ui.activities;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.helpers.DeleteHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropActivity_MembersInjector implements MembersInjector<CropActivity> {
  private final Provider<DeleteHandler.Builder> deleteBuilderProvider;

  private final Provider<IDomainModel> domainModelProvider;

  public CropActivity_MembersInjector(
      Provider<DeleteHandler.Builder> deleteBuilderProvider,
      Provider<IDomainModel> domainModelProvider) {
    // These are asserts and run only when assertions are enabled.
    assert deleteBuilderProvider != null;
    this.deleteBuilderProvider = deleteBuilderProvider;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
  }

  public static MembersInjector<CropActivity> create(
      Provider<DeleteHandler.Builder> deleteBuilderProvider,
      Provider<IDomainModel> domainModelProvider) {
    return new CropActivity_MembersInjector(deleteBuilderProvider, domainModelProvider);
  }

  @Override
  public void injectMembers(CropActivity instance) {
    // An explicit check, unlike the constructor asserts, so a null activity fails here even with
    // assertions disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so every activity gets whatever its provider
    // hands out at that moment.
    instance.deleteBuilder = deleteBuilderProvider.get();
    instance.domainModel = domainModelProvider.get();
  }
}
