/*
 * Builds the FavoritesDatabase by passing the resolved Context to the module. It creates a new
 * instance on each get, and the component's DoubleCheck wrapper keeps the first one.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModelModule_ImageDbHelperFactory implements Factory<FavoritesDatabase> {
  private final DomainModelModule module;

  private final Provider<Context> contextProvider;

  public DomainModelModule_ImageDbHelperFactory(
      DomainModelModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavoritesDatabase get() {
    // The Context is resolved on each call. A null database from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideImageDbHelper(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavoritesDatabase> create(
      DomainModelModule module, Provider<Context> contextProvider) {
    return new DomainModelModule_ImageDbHelperFactory(module, contextProvider);
  }
}
