/*
 * Manager for rooted devices below Lollipop; it adds nothing, so it uses the plain service intent.
 */
package com.tools.screenshot.screenshot.manager;

import android.content.Context;
import android.content.SharedPreferences;

class RootedScreenshotManager extends BaseScreenshotManager {

	RootedScreenshotManager(Context context, SharedPreferences preferences) {
		super(context, preferences);
	}
}
