/*
 * A list setting for what happens after a capture, such as opening the screenshot, crop, draw or
 * filters, opening it with another app, or saving silently. The choice is stored as an index
 * string. what() returns that index as an int to compare with the public constants. On the screen,
 * the summary comes from the entries_open_screen labels and is updated, and logged, on each
 * change.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.tools.screenshot.R;

public class OpenScreenSetting extends ListPreference implements Preference.OnPreferenceChangeListener {

    public static final String KEY = "open_screen_after_capture";
    /**
     * The six constants are the stored index values 0 to 5 that what() returns. The label array
     * has to follow the same order.
     */
    public static final int OPEN_SCREENSHOT = 0;
    public static final int OPEN_CROP = 1;
    public static final int OPEN_DRAW = 2;
    public static final int OPEN_FILTERS = 3;
    public static final int OPEN_WITH = 4;
    public static final int SAVE_SILENTLY = 5;

    /**
     * Returns 0 (OPEN_SCREENSHOT) when nothing is saved. The index is only parsed, not
     * range-checked.
     */
    public static int what(@NonNull SharedPreferences sharedPreferences) {
        return Integer.parseInt(sharedPreferences.getString(KEY, "0"));
    }

    public OpenScreenSetting(Context context) {
        super(context);
        initPreference();
    }

    public OpenScreenSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    /**
     * Shows the chosen label as the summary and logs it under "method". Returning true lets the
     * value be saved.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String methodName = getMethodName(newValue.toString());
        preference.setSummary(methodName);
        CustomEvent event = new CustomEvent("open_after_capture")
                .putCustomAttribute("method", methodName);
        Answers.getInstance().logCustom(event);
        return true;
    }

    private String getMethodName(@NonNull String index) {
        int intIndex = Integer.parseInt(index);
        String[] entries = getContext().getResources().getStringArray(R.array.entries_open_screen);
        return entries[intIndex];
    }

    /**
     * The summary is loaded from storage here, so the row shows the current choice before any
     * interaction.
     */
    private void initPreference() {
        setKey(KEY);
        setDefaultValue("0");

        Context context = getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String methodIndex = sp.getString(KEY, "0");
        setSummary(getMethodName(methodIndex));

        setOnPreferenceChangeListener(this);
    }

}
