/*
 * Provides the trigger preferences, the trigger objects and their supporting values. Every
 * preference is built over the shared SharedPreferences. Triggers that need a service take the
 * IntentService from the second constructor. The overlay and shake triggers are returned only on
 * rooted devices and are null otherwise. provideScreenshotPaths lists the folders handed to
 * MediaImageTrigger, and provideTriggerSteps builds the button-combo instructions with the key
 * names in bold.
 */
package com.tools.screenshot.triggers;

import android.app.IntentService;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.IDomainModel;
import com.tools.screenshot.notifications.NotificationManager;
import com.tools.screenshot.settings.annotations.PrimaryColor;
import com.tools.screenshot.setup.RootStatus;
import com.tools.screenshot.triggers.annotations.HideNotificationIcon;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;

import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

@dagger.Module
public class TriggersModule
{
    /**
     * Set only by the service constructor. The overlay and notification triggers receive this
     * field as their service.
     */
    @Nullable
    private IntentService intentService;
    /**
     * Substrings made bold in provideTriggerSteps. Each must appear verbatim in the localized
     * strings to be highlighted, and a name that does not appear is skipped.
     */
    private static final String[] buttonNames = {"POWER", "HOME", "VOLUME DOWN"};

    public TriggersModule()
    {
    }

    public TriggersModule(@NonNull IntentService intentService)
    {
        this.intentService = intentService;
    }

    @Provides @Singleton
    ButtonsComboPreference provideButtonsComboPreference(SharedPreferences prefs)
    {
        return new ButtonsComboPreference(prefs);
    }

    @Provides @Singleton
    OverlayButtonPreference provideOverlayButtonPreference(SharedPreferences prefs)
    {
        return new OverlayButtonPreference(prefs);
    }

    @Provides @Singleton
    OverlayButtonOpacityPreference provideOverlayButtonOpacityPreference(
            SharedPreferences prefs)
    {
        return new OverlayButtonOpacityPreference(prefs);
    }

    @Provides @Singleton
    OverlayButtonSizePreference provideOverlayButtonSizePreference(
            SharedPreferences prefs)
    {
        return new OverlayButtonSizePreference(prefs);
    }

    @Provides @Singleton
    NotificationPreference provideNotificationPreference(SharedPreferences prefs)
    {
        return new NotificationPreference(prefs);
    }

    @Provides @Singleton
    HideNotificationIconPreference provideHideNotificationIconPreference(
            SharedPreferences prefs)
    {
        return new HideNotificationIconPreference(prefs);
    }

    @Provides @Singleton
    ButtonsComboTrigger provideButtonsComboTrigger(ButtonsComboPreference pref,
                                                   MediaImageTrigger imageObserver)
    {
        return new ButtonsComboTrigger(pref, imageObserver);
    }

    @Provides @Singleton @Nullable
    OverlayButtonTrigger provideOverlayButtonTrigger(OverlayButtonPreference pref,
                                                     OverlayButtonOpacityPreference opacityPreference,
                                                     OverlayButtonSizePreference sizePreference,
                                                     @RootStatus boolean isRooted,
                                                     @PrimaryColor int primaryColor)
    {
        OverlayButtonTrigger trigger = new OverlayButtonTrigger(this.intentService,
                pref,
                sizePreference,
                opacityPreference,
                primaryColor);
        return isRooted ? trigger : null;
    }

    @Provides @Singleton
    NotificationTrigger provideNotificationTrigger(NotificationPreference pref,
                                                   NotificationManager notificationManager)
    {
        return new NotificationTrigger(this.intentService, pref, notificationManager);
    }

    @Provides @Singleton
    ShakeForcePreference provideShakeForcePreference(SharedPreferences sharedPreferences)
    {
        return new ShakeForcePreference(sharedPreferences);
    }

    @Provides @Singleton
    ShakePreference provideShakePreference(SharedPreferences sharedPreferences)
    {
        return new ShakePreference(sharedPreferences);
    }

    /**
     * Same root gate as the overlay trigger. The SensorManager is looked up before the check, so
     * it is fetched even when null is returned.
     */
    @Provides @Singleton @Nullable
    ShakeDeviceTrigger provideShakeDeviceTrigger(Context context,
                                                 ShakePreference shakePreference,
                                                 ShakeForcePreference shakeForcePreference,
                                                 @RootStatus boolean isRooted)
    {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        
        return isRooted ? new ShakeDeviceTrigger(sensorManager, shakePreference, shakeForcePreference) : null;
    }

    @Provides @Singleton
    String[] provideScreenshotPaths()
    {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String dcim = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();

        return new String[] {
                root,
                root + File.separatorChar + "Screenshots",
                pictures + File.separatorChar + "Screenshots",
                dcim + File.separatorChar + "Screenshots"
        };
    }

    /**
     * Receives the String[] bound above by type, so a second String[] provision in the graph would
     * clash with it.
     */
    @Provides @Singleton
    MediaImageTrigger provideImageObserver(Context context,
                                           String[] screenshotPaths,
                                           IDomainModel domainModel)
    {
        return new MediaImageTrigger(context, screenshotPaths, domainModel);
    }

    /**
     * Unscoped, so each injection reads the preference's current value rather than the value at
     * first use; the same applies to the provision below.
     */
    @Provides
    @HideNotificationIcon
    boolean provideHideNotificationIcon(HideNotificationIconPreference pref)
    {
        return pref.get();
    }

    @Provides
    @com.tools.screenshot.triggers.annotations.NotificationTrigger
    boolean provideNotificationTriggerEnabled(NotificationPreference pref)
    {
        return pref.get();
    }

    /**
     * Joins three strings with blank lines, then bolds every occurrence of each button name. For
     * example, in "Press POWER and VOLUME DOWN", POWER at index 6 gets a bold span over [6,11) and
     * VOLUME DOWN at 16 gets [16,27).
     */
    @Provides @Singleton
    SpannableString provideTriggerSteps(Context context)
    {
        String ifThatDoesNotWork = context.getString(R.string.if_that_does_not_work);
        String triggerSteps = String.format("%s\n\n%s\n\n%s", context
                .getString(R.string.press_and_hold_power_and_volume_down), ifThatDoesNotWork,
                context.getString(R.string.press_and_hold_power_and_home));

        SpannableString steps = new SpannableString(triggerSteps);
        for (String buttonToBold : buttonNames)
        {
            int startFrom = 0;
            int location;
            // startFrom moves past each match, so a match is never re-found. The loop ends when
            // indexOf returns -1.
            while ((location = triggerSteps.indexOf(buttonToBold, startFrom)) != -1)
            {
                startFrom = location + buttonToBold.length();
                steps.setSpan(new StyleSpan(Typeface.BOLD),
                        location,
                        startFrom,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return steps;
    }
}
