/*
 * Starts loading a Facebook native ad after registering a test device hash with the global
 * AdSettings.
 */
package com.tools.screenshot.ads.utils;

import android.support.annotation.NonNull;

import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;

public final class FacebookAdUtils {

    private FacebookAdUtils() {
    }

    public static void loadAd(@NonNull NativeAd nativeAd) {
        AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
        nativeAd.loadAd();
    }

}
