/*
 * Integer preference for the text colour, stored under draw_text_color_preference with a default
 * of Color.BLACK, as a packed ARGB int.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.IntPreference;

import android.content.SharedPreferences;
import android.graphics.Color;

public class TextColorPreference extends IntPreference {
	public TextColorPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_text_color_preference", Color.BLACK);
	}
}
