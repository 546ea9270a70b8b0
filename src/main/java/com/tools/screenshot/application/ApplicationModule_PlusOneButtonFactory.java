/*
 * Dagger factory that hands out the module's plus-one button. Nothing is cached, so each get calls
 * the provider method again and builds a new button or returns null.
 */
package com.tools.screenshot.application;

import android.support.annotation.Nullable;

import com.google.android.gms.plus.PlusOneButton;

import dagger.internal.Factory;

public final class ApplicationModule_PlusOneButtonFactory implements Factory<PlusOneButton> {
  private final ApplicationModule module;

  public ApplicationModule_PlusOneButtonFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  @Nullable
  public PlusOneButton get() {
    return module.providePlusOneButton();
  }

  public static Factory<PlusOneButton> create(ApplicationModule module) {
    return new ApplicationModule_PlusOneButtonFactory(module);
  }
}
