/*
 * Builds the preference screen from R.xml.preferences and wires two listeners in onCreate. The
 * shared preferences listener passes capture-related keys to a ScreenshotManager. The theme
 * preference's own change listener recreates the activity at once. onCreate also asks AdsModule
 * for a native ad and either removes the ad preference or waits for the load callbacks to fill or
 * remove it. onDestroy undoes the registration and destroys the ad.
 */
package com.tools.screenshot.settings.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.AdsModule;
import com.tools.screenshot.ads.utils.FacebookAdUtils;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.ui.preferences.DisplayMessageSetting;
import com.tools.screenshot.settings.ui.preferences.ImageFormatSetting;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.settings.ui.preferences.NativeAdPreference;
import com.tools.screenshot.settings.ui.preferences.OpenScreenSetting;
import com.tools.screenshot.settings.ui.preferences.OutputDirectorySetting;
import com.tools.screenshot.settings.ui.preferences.PlaySoundSetting;
import com.tools.screenshot.settings.ui.preferences.StopServiceOnScreenOffPreference;
import com.tools.screenshot.settings.ui.preferences.ThemeSetting;
import com.tools.screenshot.settings.ui.preferences.VibrateSetting;
import com.tools.screenshot.setup.RootStatusPreference;

/**
 * Shows every setting. Changes that a running capture service uses are posted to it; a new theme
 * or language recreates the activity so that it takes them.
 */
public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceChangeListener, AdListener {

    /**
     * Built in onCreate from the same shared preferences and the root status read at that moment;
     * receives notices for the keys handled in onSharedPreferenceChanged.
     */
    private ScreenshotManager screenshotManager;
    /**
     * Set only in onCreate; when null the ad preference was already removed, and onDestroy skips
     * destroying it.
     */
    @Nullable
    private NativeAd nativeAd;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findPreference below returns a preference only after this inflation.
        addPreferencesFromResource(R.xml.preferences);
        findPreference(ThemeSetting.KEY).setOnPreferenceChangeListener(this);

        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        // The root status is read once here, so a later change reaches this manager only when the
        // fragment is created again.
        screenshotManager = new ScreenshotManagerModule()
                .screenshotManager(getActivity(), preferences, new RootStatusPreference(preferences).get());
        // Registered after screenshotManager is assigned, since a change callback uses it; undone
        // in onDestroy.
        preferences.registerOnSharedPreferenceChangeListener(this);

        BillingModule billingModule = new BillingModule();
        // The billing processor is needed only to ask about premium status, so it is released
        // right after that answer.
        BillingProcessor billingProcessor = billingModule.billingProcessor(getActivity());
        nativeAd = new AdsModule(getActivity()).nativeAdSettings(billingModule.isPremiumUser(billingProcessor));
        billingProcessor.release();
        // When AdsModule returns no ad, the placeholder preference is removed at once rather than
        // left empty.
        if (nativeAd == null) {
            removeNativeAd();
        } else {
            nativeAd.setAdListener(this);
            // Loading is asynchronous; the outcome arrives in onAdLoaded or onError.
            FacebookAdUtils.loadAd(nativeAd);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.settings);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops change callbacks from reaching a fragment that is going away.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the keys below react; any other key, the theme key included, falls through with no
        // action, since the theme is handled in onPreferenceChange.
        switch (key) {
            case VibrateSetting.KEY:
            case PlaySoundSetting.KEY:
            case DisplayMessageSetting.KEY:
            case OpenScreenSetting.KEY:
            case OutputDirectorySetting.KEY:
            case ImageFormatSetting.KEY:
                // All six keys change what happens after a capture, so they share one notification
                // to the manager.
                screenshotManager.onAfterCaptureSettingsChanged();
                break;
            case StopServiceOnScreenOffPreference.KEY:
                // This key has its own notification because it affects the service's behaviour on
                // screen-off rather than the post-capture steps.
                screenshotManager.onStopServiceOnScreenOffSettingChanged();
                break;
            case LanguageSetting.KEY:
                // Recreating the activity reloads its resources under the new language.
                getActivity().recreate();
                break;
        }
    }

    /**
     * ThemeSetting calls this after it has saved the new theme.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference keep the new value.
        getActivity().recreate();
        return true;
    }

    /**
     * The listener is set only on a non-null ad, so nativeAd is present whenever this runs.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        ((NativeAdPreference) findPreference(NativeAdPreference.KEY)).setNativeAd(nativeAd);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load removes the slot so the screen shows no blank entry.
        removeNativeAd();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    /**
     * Used both when no ad is created and when loading fails.
     */
    private void removeNativeAd() {
        getPreferenceScreen().removePreference(findPreference(NativeAdPreference.KEY));
    }
}
