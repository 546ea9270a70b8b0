/*
 * Contract for screenshot takers. A caller sets a listener and requests a capture with a trigger
 * name, then receives a Screenshot that pairs the image with that trigger. The three-argument
 * variant also carries a screen-capture consent result.
 */
package com.tools.screenshot.screenshot.screenshoter;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.ObjectUtils;

public interface Screenshoter {

	class Screenshot {

		public final Image image;
		public final String trigger;

		public Screenshot(Image image, String trigger) {
			this.image = image;
			this.trigger = trigger;
		}

		@Override
		public String toString() {
			return String.format("image=%s trigger=%s", ObjectUtils.getString(image), ObjectUtils.getString(trigger));
		}
	}

	interface ScreenshotListener {
		void onScreenshotTaken(Screenshot screenshot);
	}

	void setListener(@NonNull ScreenshotListener listener);
	void takeScreenshot(String trigger);
	void takeScreenshot(@NonNull String trigger, @NonNull Intent resultData, int resultCode);
}
