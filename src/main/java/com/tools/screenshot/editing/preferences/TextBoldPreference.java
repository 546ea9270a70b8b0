/*
 * Boolean preference for drawing text in bold, stored under draw_text_bold_preference and off by
 * default.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.BoolPreference;

import android.content.SharedPreferences;

public class TextBoldPreference extends BoolPreference {
	public TextBoldPreference(SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_text_bold_preference", false);
	}
}
