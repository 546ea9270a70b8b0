/*
 * Dagger factory for SaveBitmapHandler.Builder. Each get asks the provider for an IDomainModel and
 * passes it to HelperModule.provideSaveBitmapBuilder. No instance is stored here, so repeated gets
 * build separate builders, and a null from the module raises a NullPointerException carrying the
 * message below.
 */
package com.tools.screenshot.helpers;

import com.tools.screenshot.domainmodel.IDomainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_SaveBitmapBuilderFactory implements Factory<SaveBitmapHandler.Builder> {
  private final HelperModule module;
  private final Provider<IDomainModel> domainModelProvider;

  public HelperModule_SaveBitmapBuilderFactory(HelperModule module, Provider<IDomainModel> domainModelProvider) {
    assert module != null;
    this.module = module;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
  }

  @Override
  public SaveBitmapHandler.Builder get() {
    return Preconditions.checkNotNull(
        module.provideSaveBitmapBuilder(domainModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SaveBitmapHandler.Builder> create(HelperModule module, Provider<IDomainModel> domainModelProvider) {
    return new HelperModule_SaveBitmapBuilderFactory(module, domainModelProvider);
  }
}
