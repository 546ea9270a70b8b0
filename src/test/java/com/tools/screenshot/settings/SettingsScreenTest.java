package com.tools.screenshot.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.home.ui.activities.HomeActivity;
import com.tools.screenshot.home.ui.activities.HomeActivityIntentBuilder;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService.ScreenshotManagerEvent;
import com.tools.screenshot.settings.ui.fragments.SettingsFragment;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.settings.ui.preferences.NativeAdPreference;
import com.tools.screenshot.settings.ui.preferences.ScreenshotDelaySetting;
import com.tools.screenshot.settings.ui.preferences.StopServiceOnScreenOffPreference;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;
import com.tools.screenshot.settings.ui.preferences.VibrateSetting;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private final SettingsModule module = new SettingsModule();
    private final List<ScreenshotManagerEvent.EventType> posted = new ArrayList<>();
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        new RootStatusPreference(preferences).set(true);
    }

    @Subscribe
    public void onEvent(ScreenshotManagerEvent event) {
        posted.add(event.event);
    }

    private SettingsFragment openFromTheNotification() {
        controller = Robolectric.buildActivity(HomeActivity.class,
                new HomeActivityIntentBuilder().openSettings(true).build(app)).setup();
        ShadowLooper.idleMainLooper();
        return shown();
    }

    private SettingsFragment shown() {
        return (SettingsFragment) controller.get().getFragmentManager().findFragmentById(R.id.container);
    }

    private static View row(SettingsFragment fragment, String key) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        Preference preference = fragment.findPreference(key);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == preference) {
                View row = list.getAdapter().getView(i, null, list);
                list.performItemClick(row, i, i);
                return row;
            }
        }
        throw new AssertionError(key);
    }

    private static void chooseInList(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, index, index);
        // The list dismisses its dialog through a post on the dialog's window, which does not run here.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensFromTheDrawerWithoutTheAdRow() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View label = TestViews.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.settings));
        while (!(label.getParent() instanceof RecyclerView)) {
            label = (View) label.getParent();
        }
        label.performClick();
        ShadowLooper.idleMainLooper();

        SettingsFragment fragment = shown();
        assertNull(fragment.findPreference(NativeAdPreference.KEY));
        assertEquals(12, fragment.getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void opensFromTheSettingsIntentAndShowsEachValue() {
        preferences.edit()
                .putString(ImageFormatSetting.KEY, "1")
                .putString("app_notification_priority", "3")
                .putString("open_screen_after_capture", "2")
                .putFloat(ScreenshotDelaySetting.KEY, 2f)
                .putBoolean(VibrateSetting.KEY, false)
                .commit();

        SettingsFragment fragment = openFromTheNotification();

        assertEquals("PNG", fragment.findPreference(ImageFormatSetting.KEY).getSummary());
        assertEquals("Low", fragment.findPreference("app_notification_priority").getSummary());
        assertEquals("Draw", fragment.findPreference("open_screen_after_capture").getSummary());
        assertEquals(module.outputDir(preferences).getAbsolutePath(),
                fragment.findPreference("screenshot_output_dir").getSummary());
        assertTrue(fragment.findPreference(LanguageSetting.KEY).getSummary().toString().startsWith("Device language"));
        assertFalse(((TwoStatePreference) fragment.findPreference(VibrateSetting.KEY)).isChecked());
        View delay = row(fragment, ScreenshotDelaySetting.KEY);
        assertEquals(20, ((SeekBar) delay.findViewById(R.id.seekbar)).getProgress());
        assertEquals(app.getString(R.string.wait_secs_before_screenshot, 2f),
                ((TextView) delay.findViewById(R.id.summary_screenshot_delay)).getText().toString());
    }

    @Test
    public void changedSettingsAreReadBackAndPostedToTheService() {
        SettingsFragment fragment = openFromTheNotification();
        EventBusUtils.register(this);

        row(fragment, ImageFormatSetting.KEY);
        chooseInList(1);
        ScreenshotDelaySetting delay = (ScreenshotDelaySetting) fragment.findPreference(ScreenshotDelaySetting.KEY);
        SeekBar seekBar = (SeekBar) row(fragment, ScreenshotDelaySetting.KEY).findViewById(R.id.seekbar);
        // The seek bar runs from 0 to 100 for 0 to 10 s.
        seekBar.setProgress(100);
        delay.onProgressChanged(seekBar, 100, true);
        assertEquals(10000L, module.delayInMillis(preferences));
        seekBar.setProgress(20);
        delay.onProgressChanged(seekBar, 20, true);
        row(fragment, StopServiceOnScreenOffPreference.KEY);
        EventBusUtils.unregister(this);

        assertEquals("PNG", fragment.findPreference(ImageFormatSetting.KEY).getSummary());
        assertTrue(module.imageGenerator(module.outputDir(preferences), module.imageFormat(app, preferences))
                .generateImage().getName().endsWith(".png"));
        assertEquals(2000L, module.delayInMillis(preferences));
        assertTrue(module.stopServiceOnScreenOff(preferences));
        assertTrue(posted.contains(ScreenshotManagerEvent.EventType.SETTING_CHANGED_AFTER_CAPTURE));
        assertTrue(posted.contains(ScreenshotManagerEvent.EventType.SETTING_CHANGED_STOP_SERVICE_ON_SCREEN_OFF));
    }

    @Test
    public void anotherThemeRecreatesTheScreenInItsColour() {
        SettingsFragment fragment = openFromTheNotification();
        HomeActivity before = controller.get();

        row(fragment, ThemeSetting.KEY);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView swatches = (RecyclerView) findRecyclerView(dialog.getWindow().getDecorView());
        swatches.measure(0, 0);
        swatches.layout(0, 0, 1000, 1000);
        swatches.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        HomeActivity after = controller.get();
        assertTrue(before != after);
        assertFalse(dialog.isShowing());
        int blue = ContextCompat.getColor(app, R.color.blue);
        assertEquals(blue, module.primaryColor(app, preferences));
        assertEquals(R.style.BlueTheme, module.themeRes(preferences));
        assertEquals(blue, ((ColorDrawable) after.findViewById(R.id.toolbar).getBackground()).getColor());
        assertTrue(shown() instanceof SettingsFragment);
    }

    @Test
    public void anotherLanguageRecreatesTheAppInIt() {
        SettingsFragment fragment = openFromTheNotification();

        row(fragment, LanguageSetting.KEY);
        chooseInList(2);

        HomeActivity after = controller.get();
        assertEquals("Ajustes", after.getString(R.string.settings));
        assertEquals("Tema", shown().findPreference(ThemeSetting.KEY).getTitle());
        assertTrue(TestViews.findByText(after.getWindow().getDecorView(), "Disparadores") != null);
    }

    private static View findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRecyclerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
