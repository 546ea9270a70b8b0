/*
 * Stores text size as an int with a default of 16, and maps it linearly to and from a 1..100
 * percentage.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.support.annotation.IntRange;

public class TextSizePreference extends IntPreference {
	public TextSizePreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_text_size_preference", 16);
	}

	public void setFromPercentage(@IntRange(from = 1, to = 100) int value) {
		set(Integer.valueOf(getFromPercentage(value)));
	}

	// Text sizes span 12..64
	public int getFromPercentage(@IntRange(from = 1, to = 100) int value) {
		// 50 gives 12 + 0.5 * 52 = 38, and 100 gives 64.
		return (int) (12.0 + (value/100d) * 52.0);
	}

	@IntRange(from = 1, to = 100)
	public int getPercentage() {
		// Truncates toward zero: 38 gives 50, and the default 16 gives 4 * 100 / 52 = 7.
		return (int) ((get() - 12) * 100f / 52f);
	}
}
