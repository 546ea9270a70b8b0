/*
 * Stores brush opacity as a float fraction with a default of 1.0, and converts it to and from a
 * 1..100 slider percentage and a 0..255 alpha.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.FloatPreference;

import android.content.SharedPreferences;
import android.support.annotation.IntRange;

public class BrushOpacityPreference extends FloatPreference {
	public BrushOpacityPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_brush_opacity_preference", 1.0f);
	}

	public void setFromPercentage(@IntRange(from = 1, to = 100) int value) {
		set(Float.valueOf(getFromPercentage(value)));
	}

	@IntRange(from = 1, to = 100)
	public int getPercentage() {
		// The inverse of getFromPercentage: 0.5 gives 50.
		return Math.round(get() * 100);
	}

	/**
	 * Scales the stored fraction to a paint alpha and rounds it: 1.0 gives 255, 0.4 gives 102.
	 */
	public int getAlpha() {
		return Math.round(get() * 255);
	}

	/**
	 * Divides by 100, then clamps to the range 0.1..1.0: 5 gives 0.1, 40 gives 0.4 and 150 gives
	 * 1.0.
	 */
	public float getFromPercentage(@IntRange(from = 1, to = 100) int value) {
		float alpha = value / 100f;

		if (alpha > 1.0f) {
			alpha = 1.0f;
		} else if (alpha < 0.1f) {
			alpha = 0.1f;
		}

		return alpha;
	}
}
