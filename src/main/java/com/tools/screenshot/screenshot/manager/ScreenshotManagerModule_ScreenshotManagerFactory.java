/*
 * Builds a ScreenshotManager by taking the context, preferences and root flag from their providers
 * and passing them to the module method. This happens on each get(); the factory keeps no instance
 * itself. create is a static shortcut for the constructor.
 */
package com.tools.screenshot.screenshot.manager;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenshotManagerModule_ScreenshotManagerFactory implements Factory<ScreenshotManager> {
  private final ScreenshotManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;
  private final Provider<Boolean> isRootedProvider;

  public ScreenshotManagerModule_ScreenshotManagerFactory(
      ScreenshotManagerModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isRootedProvider) {  
    // These checks run only when Java assertions are enabled; with them off, a null provider
    // surfaces at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
  }

  @Override
  public ScreenshotManager get() {  
    // A null result from the module is not returned; it becomes a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
            module.screenshotManager(contextProvider.get(), sharedPreferencesProvider.get(), isRootedProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScreenshotManager> create(
      ScreenshotManagerModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isRootedProvider) {  
    return new ScreenshotManagerModule_ScreenshotManagerFactory(module, contextProvider, sharedPreferencesProvider, isRootedProvider);
  }
}
