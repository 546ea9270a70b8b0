/*
 * Creates the MediaProjectionScreenshoter by reading the context, domain model, image generator,
 * notification manager and analytics from their providers and handing them to the module's
 * provider method. Each get() calls the module again; this class holds no instance. create is a
 * static shortcut for the constructor.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.content.Context;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.ImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScreenshoterModule_MediaProjectionScreenshoterFactory implements Factory<MediaProjectionScreenshoter> {
  /**
   * Providers are stored unresolved, so their values are fetched only when get() runs.
   */
  private final ScreenshoterModule module;
  private final Provider<Context> contextProvider;
  private final Provider<IDomainModel> domainModelProvider;
  private final Provider<ImageGenerator> imageGeneratorProvider;
  private final Provider<NotificationManager> notificationManagerProvider;
  private final Provider<Analytics> analyticsProvider;

  public ScreenshoterModule_MediaProjectionScreenshoterFactory(
      ScreenshoterModule module,
      Provider<Context> contextProvider,
      Provider<IDomainModel> domainModelProvider,
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider) {  
    // Checked only when Java assertions are enabled; with them off, a null here shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert domainModelProvider != null;
    this.domainModelProvider = domainModelProvider;
    assert imageGeneratorProvider != null;
    this.imageGeneratorProvider = imageGeneratorProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public MediaProjectionScreenshoter get() {  
    // Provider values are fetched in the order of the module method's parameters. A null result is
    // not returned; it throws a NullPointerException with this message.
    return Preconditions.checkNotNull(
            module.provideMediaProjectionScreenshoter(contextProvider.get(), domainModelProvider.get(), imageGeneratorProvider.get(), notificationManagerProvider.get(), analyticsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MediaProjectionScreenshoter> create(
      ScreenshoterModule module,
      Provider<Context> contextProvider,
      Provider<IDomainModel> domainModelProvider,
      Provider<ImageGenerator> imageGeneratorProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Analytics> analyticsProvider) {  
    // Same as calling the constructor; no checks happen beyond its asserts.
    return new ScreenshoterModule_MediaProjectionScreenshoterFactory(module, contextProvider, domainModelProvider, imageGeneratorProvider, notificationManagerProvider, analyticsProvider);
  }
}
