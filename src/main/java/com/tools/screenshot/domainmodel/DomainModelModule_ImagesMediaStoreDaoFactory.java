/*
 * Supplies MediaStoreImageQuery by resolving the Context and calling the module. It creates a new
 * object on each get, and the component's DoubleCheck wrapper reduces this to one instance.
 */
package com.tools.screenshot.domainmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DomainModelModule_ImagesMediaStoreDaoFactory
    implements Factory<MediaStoreImageQuery> {
  private final DomainModelModule module;

  private final Provider<Context> contextProvider;

  public DomainModelModule_ImagesMediaStoreDaoFactory(
      DomainModelModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaStoreImageQuery get() {
    // The Context provider is read on every call. A null result from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideImagesMediaStoreDao(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaStoreImageQuery> create(
      DomainModelModule module, Provider<Context> contextProvider) {
    return new DomainModelModule_ImagesMediaStoreDaoFactory(module, contextProvider);
  }
}
