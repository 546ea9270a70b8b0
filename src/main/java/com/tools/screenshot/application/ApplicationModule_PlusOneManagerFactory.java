/*
 * Dagger factory for the optional plus-one manager. get pulls a button and the shared preferences
 * from their providers and passes both to the module's provider method, which returns null when
 * the button is null. Nothing here caches, so each get builds a fresh button through the button
 * provider.
 */
package com.tools.screenshot.application;

import ab.plusone.PlusOneManager;

import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.android.gms.plus.PlusOneButton;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationModule_PlusOneManagerFactory implements Factory<PlusOneManager> {
  private final ApplicationModule module;
  private final Provider<PlusOneButton> plusOneButtonProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ApplicationModule_PlusOneManagerFactory(
      ApplicationModule module,
      Provider<PlusOneButton> plusOneButtonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    assert module != null;
    this.module = module;
    assert plusOneButtonProvider != null;
    this.plusOneButtonProvider = plusOneButtonProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  @Nullable
  public PlusOneManager get() {
    // The button provider is read first. A null button makes the result null, yet the preferences
    // are still requested because both arguments are evaluated before the call.
    return module.providePlusOneManager(plusOneButtonProvider.get(), sharedPreferencesProvider.get());
  }

  public static Factory<PlusOneManager> create(
      ApplicationModule module,
      Provider<PlusOneButton> plusOneButtonProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ApplicationModule_PlusOneManagerFactory(
        module, plusOneButtonProvider, sharedPreferencesProvider);
  }
}
