/*
 * Hands out the directory path array from TriggersModule.provideScreenshotPaths, calling the
 * module afresh on every get instead of keeping a copy.
 */
package com.tools.screenshot.triggers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TriggersModule_DirPathsFactory implements Factory<String[]> {
  private final TriggersModule module;

  public TriggersModule_DirPathsFactory(TriggersModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String[] get() {
    // A null array throws NullPointerException with this message rather than reaching injected
    // code.
    return Preconditions.checkNotNull(
        module.provideScreenshotPaths(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String[]> create(TriggersModule module) {
    return new TriggersModule_DirPathsFactory(module);
  }
}
