/*
 * Dagger factory that builds Analytics by calling AnalyticsModule.provideAnalytics. A null result
 * is rejected with an exception, so injected Analytics values are never null.
 */
package com.tools.screenshot.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_AnalyticsFactory implements Factory<Analytics> {
  private final AnalyticsModule module;

  public AnalyticsModule_AnalyticsFactory(AnalyticsModule module) {
    // Runs only when JVM assertions are enabled; otherwise a null module fails later, in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Analytics get() {
    return Preconditions.checkNotNull(
        module.provideAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Analytics> create(AnalyticsModule module) {
    return new AnalyticsModule_AnalyticsFactory(module);
  }
}
