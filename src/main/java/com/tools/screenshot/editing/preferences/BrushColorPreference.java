/*
 * Integer preference for the brush colour, stored under draw_brush_color_preference with a default
 * of Color.BLACK, as a packed ARGB int.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.graphics.Color;

public class BrushColorPreference extends IntPreference {
	public BrushColorPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_brush_color_preference", Color.BLACK);
	}
}
