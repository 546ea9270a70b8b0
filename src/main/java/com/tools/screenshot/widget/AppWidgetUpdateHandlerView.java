/*
 * Callbacks the presenter uses to report outcomes, hide progress, close the screen and check for
 * an ad.
 */
package com.tools.screenshot.widget;

interface AppWidgetUpdateHandlerView {

    void onServiceStarted();

    void onServiceStartFailed();

    void onServiceStopFailed();

    void onServiceStopped();

    void hideProgressBar();

    void exit();

    boolean isDisplayingAd();
}
