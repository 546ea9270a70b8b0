/*
 * Builds the ten editing preference objects for the Dagger graph. Each method wraps the injected
 * SharedPreferences in one preference class, and TextPreference also takes a Context. All ten are
 * marked @Singleton, so within a singleton-scoped component every user of, for example,
 * BrushColorPreference shares one object and sees the same stored value. The SharedPreferences and
 * Context are provided elsewhere in the graph.
 */
package com.tools.screenshot.editing;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.screenshot.editing.preferences.BrushBlurPreference;
import com.tools.screenshot.editing.preferences.BrushColorPreference;
import com.tools.screenshot.editing.preferences.BrushDrawerPreference;
import com.tools.screenshot.editing.preferences.BrushOpacityPreference;
import com.tools.screenshot.editing.preferences.BrushSizePreference;
import com.tools.screenshot.editing.preferences.TextBoldPreference;
import com.tools.screenshot.editing.preferences.TextColorPreference;
import com.tools.screenshot.editing.preferences.TextOpacityPreference;
import com.tools.screenshot.editing.preferences.TextPreference;
import com.tools.screenshot.editing.preferences.TextSizePreference;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class PreferenceModule {
	/**
	 * These methods are package-private, and the factories in this package call them directly,
	 * such as module.provideTextSizePreference.
	 */
	@Provides
	@Singleton
	TextSizePreference provideTextSizePreference(SharedPreferences sharedPreferences) {
		return new TextSizePreference(sharedPreferences);
	}

	@Provides
	@Singleton
	TextBoldPreference provideTextBoldPreference(SharedPreferences sharedPreferences) {
		return new TextBoldPreference(sharedPreferences);
	}

	@Provides
	@Singleton
	TextOpacityPreference provideTextOpacityPreference(SharedPreferences sharedPreferences) {
		return new TextOpacityPreference(sharedPreferences);
	}

	@Provides
	@Singleton
	TextColorPreference provideTextColorPreference(SharedPreferences sharedPreferences) {
		return new TextColorPreference(sharedPreferences);
	}

	/**
	 * The Context is needed only because TextPreference reads its default text from a string
	 * resource when it is built.
	 */
	@Provides
	@Singleton
	TextPreference provideTextPreference(Context context, SharedPreferences sharedPreferences) {
		return new TextPreference(context, sharedPreferences);
	}

	@Provides
	@Singleton
	BrushOpacityPreference provideBrushOpacityPreference(SharedPreferences sharedPreferences) {
		return new BrushOpacityPreference(sharedPreferences);
	}

	@Provides
	@Singleton
	BrushColorPreference provideBrushColorPreference(SharedPreferences sharedPreferences) {
		return new BrushColorPreference(sharedPreferences);
	}

	@Provides
	@Singleton
	BrushSizePreference provideBrushSizePreference(SharedPreferences sharedPreferences) {
		return new BrushSizePreference(sharedPreferences);
	}

	@Provides
	@Singleton
	BrushBlurPreference provideBrushBlurPreference(SharedPreferences sharedPreferences) {
		return new BrushBlurPreference(sharedPreferences);
	}

	@Provides
	@Singleton
	BrushDrawerPreference provideBrushDrawerPreference(SharedPreferences sharedPreferences) {
		return new BrushDrawerPreference(sharedPreferences);
	}
}
