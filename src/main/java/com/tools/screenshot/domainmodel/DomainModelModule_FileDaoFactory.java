/*
 * Binds ImageFileStore by calling the module on each get. The component's DoubleCheck wrapper
 * keeps the first instance.
 */
package com.tools.screenshot.domainmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModelModule_FileDaoFactory implements Factory<ImageFileStore> {
  private final DomainModelModule module;

  public DomainModelModule_FileDaoFactory(DomainModelModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImageFileStore get() {
    // A null result from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFileDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImageFileStore> create(DomainModelModule module) {
    return new DomainModelModule_FileDaoFactory(module);
  }
}
