/*
 * Operations the triggers screen's view implements: showing or removing ads from two ad libraries,
 * asking for draw-over-apps permission, telling the user no browser exists, and reacting to
 * overlay-button trigger changes and to the screenshot service starting, stopping or failing to do
 * either.
 */
package com.tools.screenshot.triggers.ui.fragments;

import android.support.annotation.NonNull;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

interface TriggersView {

    void removeMissingTriggersMessage();

    void requestDrawOverlayPermission();

    void displayAd(@NonNull NativeExpressAdView ad);

    void displayAd(@NonNull NativeAd ad);

    void removeNativeAd();

    void onAdFailedToLoad();

    void showNoAppFoundToViewWebPageMessage();

    void onOverlayButtonTriggerEnabled();

    void onOverlayButtonTriggerDisabled();

    void onScreenshotServiceStarted();

    void onScreenshotServiceStopped();

    void onScreenshotServiceStartFailed();

    void onScreenshotServiceStopFailed();
}
