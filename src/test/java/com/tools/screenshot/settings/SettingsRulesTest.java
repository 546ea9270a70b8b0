/*
 * Pins the index-to-value rules SettingsModule and LanguageSetting apply to stored preferences,
 * and the default each falls back to. Notification priority indexes run from MAX to MIN, theme ids
 * 1 to 13 map to distinct styles whose colorPrimary the module reports, and language index 0
 * follows the device. Indexes past the end of each list must throw IllegalStateException instead
 * of being clamped.
 */
package com.tools.screenshot.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.tools.screenshot.R;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.settings.ui.preferences.NotificationPrioritySetting;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
    private final SettingsModule module = new SettingsModule();

    @Test
    public void notificationPriorityIndexesRunFromMaxToMinAndDefaultToHigh() {
        // With nothing stored the priority is HIGH. Indexes 0 to 4, stored as strings, then map to
        // MAX, HIGH, DEFAULT, LOW and MIN in turn.
        assertEquals(NotificationCompat.PRIORITY_HIGH, module.notificationPriority(preferences));
        int[] priorities = {NotificationCompat.PRIORITY_MAX, NotificationCompat.PRIORITY_HIGH,
                NotificationCompat.PRIORITY_DEFAULT, NotificationCompat.PRIORITY_LOW, NotificationCompat.PRIORITY_MIN};
        for (int index = 0; index < priorities.length; index++) {
            preferences.edit().putString(NotificationPrioritySetting.KEY, String.valueOf(index)).commit();
            assertEquals(priorities[index], module.notificationPriority(preferences));
        }
    }

    @Test(expected = IllegalStateException.class)
    public void aPriorityIndexPastTheListIsRefused() {
        // Five priorities exist, so "5" is one past the last index.
        preferences.edit().putString(NotificationPrioritySetting.KEY, "5").commit();

        module.notificationPriority(preferences);
    }

    @Test
    public void themeIdsOneToThirteenEachHaveAStyleWhosePrimaryColourIsRead() {
        // With no theme id stored, the module uses IndigoTheme and its indigo colour.
        assertEquals(R.style.IndigoTheme, module.themeRes(preferences));
        assertEquals(ContextCompat.getColor(context, R.color.indigo), module.primaryColor(context, preferences));
        Set<Integer> styles = new HashSet<>();
        for (int theme = 1; theme <= 13; theme++) {
            preferences.edit().putInt(ThemeSetting.KEY, theme).commit();
            // The expected colour is read from the style's own colorPrimary, so each id must
            // resolve to a style that defines that attribute.
            TypedArray attributes = context.obtainStyledAttributes(module.themeRes(preferences), new int[]{R.attr.colorPrimary});
            assertEquals(attributes.getColor(0, 0), module.primaryColor(context, preferences));
            attributes.recycle();
            styles.add(module.themeRes(preferences));
        }
        // Thirteen distinct style ids show that no two theme ids share a style.
        assertEquals(13, styles.size());
    }

    @Test(expected = IllegalStateException.class)
    public void anUnknownThemeIdIsRefused() {
        // Theme ids stop at 13, so 14 is the first invalid one.
        preferences.edit().putInt(ThemeSetting.KEY, 14).commit();

        module.themeRes(preferences);
    }

    @Test
    public void languageIndexZeroFollowsTheDeviceAndOthersIndexTheLocales() {
        // Index 0 gives the device's current language code, while 1 and 2 give "en" and "es".
        assertEquals(Locale.getDefault().getLanguage(), LanguageSetting.getLocale(context, preferences));
        preferences.edit().putString(LanguageSetting.KEY, "1").commit();
        assertEquals("en", LanguageSetting.getLocale(context, preferences));
        preferences.edit().putString(LanguageSetting.KEY, "2").commit();
        assertEquals("es", LanguageSetting.getLocale(context, preferences));
    }
}
