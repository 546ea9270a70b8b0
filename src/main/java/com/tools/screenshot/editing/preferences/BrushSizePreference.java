/*
 * Stores brush size as an int with a default of 12, and maps it linearly to and from a 1..100
 * percentage; VALUE_MAX equals the top of that mapping.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.support.annotation.IntRange;

public class BrushSizePreference extends IntPreference {
	public static final int VALUE_MAX = 40;

	public BrushSizePreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_brush_size_preference", 12);
	}

	public void setFromPercentage(@IntRange(from = 1, to = 100) int value) {
		set(Integer.valueOf(getFromPercentage(value)));
	}

	// Brush sizes span 4..40
	public int getFromPercentage(@IntRange(from = 1, to = 100) int value) {
		// 50 gives 4 + 0.5 * 36 = 22; the cast truncates, so 1 gives 4.36 and then 4.
		return (int) (4.0 + (value/100d) * 36.0);
	}

	@IntRange(from = 1, to = 100)
	public int getPercentage() {
		// Truncates toward zero: 22 gives 50, and the default 12 gives 8 * 100 / 36 = 22.
		return (int) ((get() - 4) * 100f / 36f);
	}
}
