/*
 * Integer preference for the brush blur amount, stored under draw_brush_blur_preference with a
 * default of 0.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;

public class BrushBlurPreference extends IntPreference {
	public BrushBlurPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_brush_blur_preference", 0);
	}
}
