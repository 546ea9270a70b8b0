/*
 * Produces AdMob request builders with the emulator and each listed device ID already registered
 * as test devices.
 */
package com.tools.screenshot.ads.utils;

import com.google.android.gms.ads.AdRequest;

public class GoogleAdUtils {

    private static final String[] testDeviceIds = {
            AdRequest.DEVICE_ID_EMULATOR,
            "YOUR_TEST_DEVICE_ID_1",
            "YOUR_TEST_DEVICE_ID_2",
            "YOUR_TEST_DEVICE_ID_3"
    };

    /**
     * Returns a fresh builder on each call, so callers can add targeting and call build() without
     * affecting other requests.
     */
    public static AdRequest.Builder createAdRequestBuilder() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        for (String deviceId : testDeviceIds) {
            adRequestBuilder.addTestDevice(deviceId);
        }
        return adRequestBuilder;
    }

}
