/*
 * A list setting for the app's display language. It stores an index string, where 0 means "follow
 * the device language". getLocale turns the stored index into a language code for other code to
 * apply. On the screen, the labels come from the languages array and the saved values from
 * entry_values_languages. Entry 0 and the summary are built at runtime by getLanguageName, so the
 * device-language row names the current device language.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.tools.screenshot.R;

import java.util.Locale;

public class LanguageSetting extends ListPreference {

    public static final String KEY = "app_language_preference";
    /**
     * The string "0": the device-language choice, used as the default and as the fallback when
     * nothing is saved.
     */
    private static final String DEFAULT_INDEX = String.valueOf(0);

    public static String getLocale(
            @NonNull Context context,
            @NonNull SharedPreferences sharedPreferences) {
        String[] locales = context.getResources().getStringArray(R.array.locales);
        int localeIndex = Integer.parseInt(sharedPreferences.getString(KEY, DEFAULT_INDEX));
        // Index 0 returns the device's language code, for example "en" on an English device. Any
        // other index picks that position in the locales array, so that array must line up with
        // the saved index values.
        return localeIndex == 0 ? getDefaultLanguage() : locales[localeIndex];
    }

    public LanguageSetting(Context context) {
        super(context);
        initPreference();
    }

    public LanguageSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    /**
     * Public lookup of the label for a given index string, using the same rules as the row's own
     * summary.
     */
    public String getSummary(String localeIndexString) {
        String[] languages = getContext().getResources().getStringArray(R.array.languages);
        return getLanguageName(localeIndexString, languages);
    }

    private void initPreference() {
        String[] languages = getContext().getResources().getStringArray(R.array.languages);
        // Replaces entry 0 with the device-language label built at runtime, so the resource
        // array's own first string is never shown.
        languages[0] = getLanguageName(DEFAULT_INDEX, languages);
        setKey(KEY);
        setDefaultValue(DEFAULT_INDEX);
        // The summary is the name of the saved choice.
        String summary = getSavedLanguageName(languages);
        setSummary(summary);
        setEntries(languages);
        // These strings are what gets saved under KEY, and they are parsed back as integers by
        // every lookup here and in getLocale.
        String[] entryValues = getContext().getResources().getStringArray(R.array.entry_values_languages);
        setEntryValues(entryValues);
    }

    private String getSavedLanguageName(String[] languages) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        return getLanguageName(sp.getString(KEY, DEFAULT_INDEX), languages);
    }

    private String getLanguageName(String localeIndexString, String[] languageNames) {
        int localeIndex = Integer.parseInt(localeIndexString);
        String languageName;
        // On an English device this gives the device_language text followed by " (English)". The
        // display name uses the current default locale, so it changes with the device setting.
        if (localeIndex == 0) {
            languageName = String.format(Locale.getDefault(), "%s (%s)",
                    getContext().getString(R.string.device_language),
                    Locale.getDefault().getDisplayLanguage());
        } else {
            languageName = languageNames[localeIndex];
        }
        return languageName;
    }

    /**
     * Read on every call rather than cached, so it follows any change to the default locale.
     */
    private static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

}
