/*
 * Chooses the manager at injection time from root status and OS level. A rooted device on Lollipop
 * or above gets the media projection manager, a rooted device below Lollipop gets the rooted one,
 * and every other device gets the non-rooted one.
 */
package com.tools.screenshot.screenshot.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.screenshot.setup.RootStatus;
import com.tools.screenshot.utils.VersionUtils;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ScreenshotManagerModule {

	@Provides
	@Singleton
	public ScreenshotManager screenshotManager(Context context,
								 SharedPreferences preferences,
								 @RootStatus boolean isRootedDevice) {

		if (isRootedDevice) {
			if (VersionUtils.isLollipopOrAbove()) {
				return new MediaProjectionScreenshotManager(context, preferences);
			}

			return new RootedScreenshotManager(context, preferences);
		}

		return new NonRootedScreenshotManager(context, preferences);
	}
}
