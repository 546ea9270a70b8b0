/*
 * Dagger factory for SettingsApplier. On each get it asks nine providers for their current values
 * and passes them to HelperModule.provideSettingsApplier in that method's parameter order. The
 * vibration, sound, display-message and open-after-capture providers hold boxed Boolean and
 * Integer values, which are unboxed at that call. Nothing is cached here, so every get reads the
 * settings afresh and builds a new applier. A null return from the module becomes a
 * NullPointerException.
 */
package com.tools.screenshot.helpers;

import android.content.Context;

import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.ImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HelperModule_SettingsApplierFactory implements Factory<SettingsApplier> {
  private final HelperModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Boolean> vibrateProvider;
  private final Provider<Boolean> playSoundProvider;
  private final Provider<Boolean> displayMessageProvider;
  private final Provider<IDomainModel> domainModelProvider;
  private final Provider<java.io.File> outputDirProvider;
  private final Provider<ImageGenerator> imageGeneratorProvider;
  private final Provider<Integer> openWhatProvider;
  private final Provider<NotificationManager> notificationProvider;

  /**
   * Each null check below is an assert, so it runs only when the JVM has assertions enabled.
   */
  public HelperModule_SettingsApplierFactory(HelperModule module, Provider<Context> contextProvider, Provider<Boolean> vibrateProvider, Provider<Boolean> playSoundProvider, Provider<Boolean> displayMessageProvider, Provider<IDomainModel> domainModelProvider, Provider<java.io.File> outputDirProvider, Provider<ImageGenerator> imageGeneratorProvider, Provider<Integer> openWhatProvider, Provider<NotificationManager> notificationProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert vibrateProvider != null;
    this.vibrateProvider = vibrateProvider;
    assert playSoundProvider != null;
    this.playSoundProvider = playSoundProvider;
    assert displayMessageProvider != null;
    this.displayMessageProvider = displayMessageProvider;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
    assert outputDirProvider != null;
    this.outputDirProvider = outputDirProvider;
    assert imageGeneratorProvider != null;
    this.imageGeneratorProvider = imageGeneratorProvider;
    assert openWhatProvider != null;
    this.openWhatProvider = openWhatProvider;
    assert notificationProvider != null;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public SettingsApplier get() {
    // The argument order must match provideSettingsApplier exactly. The three Boolean providers
    // share one type, so swapping vibrate, playSound and displayMessage would still compile. A
    // null from any of them, or from openWhatProvider, throws a NullPointerException when unboxed.
    return Preconditions.checkNotNull(
        module.provideSettingsApplier(contextProvider.get(), vibrateProvider.get(), playSoundProvider.get(), displayMessageProvider.get(), domainModelProvider.get(), outputDirProvider.get(), imageGeneratorProvider.get(), openWhatProvider.get(), notificationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that does the same as calling the constructor.
   */
  public static Factory<SettingsApplier> create(HelperModule module, Provider<Context> contextProvider, Provider<Boolean> vibrateProvider, Provider<Boolean> playSoundProvider, Provider<Boolean> displayMessageProvider, Provider<IDomainModel> domainModelProvider, Provider<java.io.File> outputDirProvider, Provider<ImageGenerator> imageGeneratorProvider, Provider<Integer> openWhatProvider, Provider<NotificationManager> notificationProvider) {
    return new HelperModule_SettingsApplierFactory(module, contextProvider, vibrateProvider, playSoundProvider, displayMessageProvider, domainModelProvider, outputDirProvider, imageGeneratorProvider, openWhatProvider, notificationProvider);
  }
}
