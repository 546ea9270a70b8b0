/*
 * Supplies TextPreference objects by taking a Context and a SharedPreferences from their providers
 * and handing both to PreferenceModule.provideTextPreference. Callers build it with the
 * constructor or with create, then call get whenever an instance is needed.
 */
package com.tools.screenshot.editing;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.TextPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditingModule_TextPreferenceFactory implements Factory<TextPreference> {
  private final PreferenceModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EditingModule_TextPreferenceFactory(
      PreferenceModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts run only when the JVM has assertions enabled, so otherwise a null argument is
    // stored and only fails later, in get.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public TextPreference get() {
    // Every call asks both providers and the module again, so this factory caches nothing. A null
    // from the module makes checkNotNull throw with the message below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideTextPreference(contextProvider.get(), sharedPreferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextPreference> create(
      PreferenceModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EditingModule_TextPreferenceFactory(
        module, contextProvider, sharedPreferencesProvider);
  }
}
