/*
 * String preference holding the text to draw, stored under draw_text_preference. Its default is
 * read from R.string.text_to_draw through the Context once, at construction.
 */
package com.tools.screenshot.editing.preferences;

import ab.preferences.StringPreference;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.tools.screenshot.R;

public class TextPreference extends StringPreference {
	public TextPreference(@NonNull Context context, SharedPreferences sharedPreferences) {
		super(sharedPreferences, "draw_text_preference", context.getString(R.string.text_to_draw));
	}
}
