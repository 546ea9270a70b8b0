/*
 * Creates a MediaImageTrigger through TriggersModule.provideImageObserver from three provided
 * inputs: a Context, a String array of directory paths and an IDomainModel. On each get the
 * providers are asked in that order, left to right as Java evaluates arguments, and only then is
 * the module method called.
 */
package com.tools.screenshot.triggers;

import android.content.Context;

import com.tools.screenshot.domainmodel.IDomainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TriggersModule_ImageObserverFactory implements Factory<MediaImageTrigger> {
  private final TriggersModule module;

  private final Provider<Context> contextProvider;

  /**
   * Same String[] type that TriggersModule_DirPathsFactory supplies.
   */
  private final Provider<String[]> dirPathsProvider;

  private final Provider<IDomainModel> domainModelProvider;

  public TriggersModule_ImageObserverFactory(
      TriggersModule module,
      Provider<Context> contextProvider,
      Provider<String[]> dirPathsProvider,
      Provider<IDomainModel> domainModelProvider) {
    // Checked only when assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert dirPathsProvider != null;
    this.dirPathsProvider = dirPathsProvider;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
  }

  @Override
  public MediaImageTrigger get() {
    // A null trigger throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(
        module.provideImageObserver(
            contextProvider.get(), dirPathsProvider.get(), domainModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaImageTrigger> create(
      TriggersModule module,
      Provider<Context> contextProvider,
      Provider<String[]> dirPathsProvider,
      Provider<IDomainModel> domainModelProvider) {
    return new TriggersModule_ImageObserverFactory(
        module, contextProvider, dirPathsProvider, domainModelProvider);
  }
}
