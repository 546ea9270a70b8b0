/*
 * A list setting for the priority of the app's notification. The choice is stored as an index
 * string from "0" to "4". The static get turns it into a NotificationCompat priority for code that
 * builds notifications. On the screen, the summary is loaded from storage when the row is built
 * and updated by the change listener, which also logs the new label.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.util.AttributeSet;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.tools.screenshot.R;

public class NotificationPrioritySetting extends ListPreference implements Preference.OnPreferenceChangeListener {

    public static final String KEY = "app_notification_priority";

    /**
     * The default "1" gives PRIORITY_HIGH. Indexes 0 to 4 run from PRIORITY_MAX down to
     * PRIORITY_MIN, so "3" yields PRIORITY_LOW. Any other index throws IllegalStateException
     * naming it.
     */
    public static int get(@NonNull SharedPreferences sharedPreferences) {
        String index = sharedPreferences.getString(KEY, "1");
        int priority;
        switch (Integer.parseInt(index)) {
            case 0:
                priority = NotificationCompat.PRIORITY_MAX;
                break;
            case 1:
                priority = NotificationCompat.PRIORITY_HIGH;
                break;
            case 2:
                priority = NotificationCompat.PRIORITY_DEFAULT;
                break;
            case 3:
                priority = NotificationCompat.PRIORITY_LOW;
                break;
            case 4:
                priority = NotificationCompat.PRIORITY_MIN;
                break;
            default:
                throw new IllegalStateException(String.format("illegal index=%d", Integer.parseInt(index)));
        }
        return priority;
    }

    public NotificationPrioritySetting(Context context) {
        super(context);
        initPreference();
    }

    public NotificationPrioritySetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    /**
     * Converts the chosen index to its label for the summary and the analytics event. Returning
     * true accepts and saves the value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String priority = getPriorityName(newValue.toString());
        preference.setSummary(priority);
        CustomEvent event = new CustomEvent("set_notfication_priority")
                .putCustomAttribute("priority", priority);
        Answers.getInstance().logCustom(event);
        return true;
    }

    /**
     * Looks the index up in entries_notification_priority, so that array must list labels in the
     * same order as the switch in get.
     */
    private String getPriorityName(@NonNull String index) {
        int intIndex = Integer.parseInt(index);
        String[] entries = getContext().getResources().getStringArray(R.array.entries_notification_priority);
        return entries[intIndex];
    }

    /**
     * The default "1" must match the fallback used in get, or the screen and the notification code
     * would disagree before the first save.
     */
    private void initPreference() {
        setKey(KEY);
        setDefaultValue("1");

        Context context = getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String priorityIndex = sp.getString(KEY, "1");
        setSummary(getPriorityName(priorityIndex));

        setOnPreferenceChangeListener(this);
    }

}
