/*
 * A list setting for the image format of saved screenshots. The choice is stored as a string
 * holding an index into the entries_image_format array. Static helpers turn that index into a
 * label or into a Bitmap.CompressFormat for code that saves images. On the screen, the summary is
 * filled from storage when the row is built and refreshed by the change listener, which also logs
 * the choice.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.tools.screenshot.R;

public class ImageFormatSetting extends ListPreference implements Preference.OnPreferenceChangeListener {

    public static final String KEY = "screenshot_image_format";

    public static String[] getAll(@NonNull Context context) {
        return context.getResources().getStringArray(R.array.entries_image_format);
    }

    /**
     * Parses the stored index and returns the matching label from the entries array; "0" is used
     * when nothing is saved, so the first entry is the default. A non-numeric or out-of-range
     * value throws.
     */
    public static String get(@NonNull Context context, @NonNull SharedPreferences sharedPreferences) {
        return getAll(context)[Integer.parseInt(
                sharedPreferences.getString(KEY, "0"))];
    }

    /**
     * Index 0 maps to JPEG and 1 to PNG. Any other stored index throws IllegalStateException; for
     * example "2" gives the message "illegal index=2".
     */
    public static Bitmap.CompressFormat getCompressFormat(@NonNull SharedPreferences sharedPreferences) {
        int index = Integer.parseInt(sharedPreferences.getString(KEY, "0"));
        Bitmap.CompressFormat format;
        switch (index) {
            case 0:
                format = Bitmap.CompressFormat.JPEG;
                break;
            case 1:
                format = Bitmap.CompressFormat.PNG;
                break;
            default:
                throw new IllegalStateException(
                        String.format("illegal index=%d", index));
        }
        return format;
    }

    public ImageFormatSetting(Context context) {
        super(context);
        initPreference();
    }

    public ImageFormatSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    /**
     * newValue is the selected entry value, which is an index string. It is turned back into its
     * label, shown as the summary and sent as an analytics event. Returning true lets the
     * framework save the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String label = getEntryForValue(newValue.toString());
        preference.setSummary(label);
        CustomEvent event = new CustomEvent("set_image_format")
                .putCustomAttribute("format", label);
        Answers.getInstance().logCustom(event);
        return true;
    }

    private String getEntryForValue(@NonNull String value) {
        int index = Integer.parseInt(value);
        String[] entries = getContext().getResources().getStringArray(R.array.entries_image_format);
        return entries[index];
    }

    /**
     * The summary is read from the default SharedPreferences at construction, so the row shows the
     * saved format before any change. The listener is registered last, and it handles only later
     * changes.
     */
    private void initPreference() {
        setKey(KEY);
        setDefaultValue("0");

        Context context = getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String imageFormat = sp.getString(KEY, "0");
        setSummary(getEntryForValue(imageFormat));

        setOnPreferenceChangeListener(this);
    }

}
