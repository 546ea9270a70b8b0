/*
 * Supplies screenshot takers for injection. Both concrete takers are singletons built from their
 * dependencies, and provideScreenshoter chooses between them.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.ImageGenerator;
import com.tools.screenshot.setup.RootStatus;
import com.tools.screenshot.utils.VersionUtils;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ScreenshoterModule {

	@Provides
	@Nullable Screenshoter provideScreenshoter(@RootStatus boolean isRootedDevice, RootedDevicedScreenshoter rootedScreenshoter, MediaProjectionScreenshoter nonRootedScreenshoter) {
		// A rooted device on Lollipop or above gets the media projection taker and a rooted device
		// below it gets the su-based one. A non-rooted device gets null, which @Nullable allows.
		return isRootedDevice ? VersionUtils.isLollipopOrAbove() ? nonRootedScreenshoter : rootedScreenshoter : null;
	}

	@Singleton
	@Provides RootedDevicedScreenshoter provideRootedDevicedScreenshoter(ImageGenerator imageGenerator) {
		return new RootedDevicedScreenshoter(imageGenerator);
	}

	@Singleton
	@Provides MediaProjectionScreenshoter provideMediaProjectionScreenshoter(Context context,
	                                                                         IDomainModel domainModel,
	                                                                         ImageGenerator imageGenerator,
	                                                                         NotificationManager notificationManager,
	                                                                         Analytics analytics) {
		return new MediaProjectionScreenshoter(context, domainModel, imageGenerator, notificationManager, analytics);
	}
}
