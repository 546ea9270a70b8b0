/*
 * Dagger factory for DeleteHandler.Builder. Its get takes an Analytics and an IDomainModel from
 * their providers and passes them to HelperModule.provideDeleteHandlerBuilder; it throws a
 * NullPointerException if the module returns null. This class keeps no instance itself, so each
 * get call builds a new Builder.
 */
package com.tools.screenshot.helpers;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_DeleteHandlerBuilderFactory implements Factory<DeleteHandler.Builder> {
  private final HelperModule module;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<IDomainModel> domainModelProvider;

  public HelperModule_DeleteHandlerBuilderFactory(HelperModule module, Provider<Analytics> analyticsProvider, Provider<IDomainModel> domainModelProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider goes
    // unnoticed until get calls it.
    assert module != null;
    this.module = module;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
  }

  @Override
  public DeleteHandler.Builder get() {
    return Preconditions.checkNotNull(
        module.provideDeleteHandlerBuilder(analyticsProvider.get(), domainModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeleteHandler.Builder> create(HelperModule module, Provider<Analytics> analyticsProvider, Provider<IDomainModel> domainModelProvider) {
    return new HelperModule_DeleteHandlerBuilderFactory(module, analyticsProvider, domainModelProvider);
  }
}
