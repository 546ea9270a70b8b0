/*
 * Declares the app's analytics contract. Each method records one user action, screen or dialog
 * view, setting change or purchase, and its parameters describe that event. AnalyticsModule binds
 * this interface to one shared AnswersAnalytics instance, so callers depend only on these methods.
 * No method returns a value, so callers get nothing back from logging.
 */
package com.tools.screenshot.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import java.io.File;
import java.math.BigDecimal;

public interface Analytics {
    /**
     * reason is a free-text cause that is stored with the failed-save event.
     */
    void logImageNotSaved(@NonNull String reason);

    /**
     * size is the number of images acted on, and the annotation expects it to be at least one.
     */
    void logDeleteImages(@Size(min = 1L) int size);

    void logDoNotDeleteImages();

    /**
     * asc is true for ascending order and false for descending; the same holds for the other two
     * sort methods.
     */
    void logSortByName(boolean asc);

    void logSortBySize(boolean asc);

    void logSortByTime(boolean asc);

    void logEnterImageSelectionMode();

    void logExitImageSelectionMode();

    void logShareImages(@Size(min = 1L) int size);

    void logSelectAllImages();

    void logDeselectAllImages();

    void logToggleFavorite(@NonNull String path);

    void logShareImage(@NonNull String path);

    /**
     * Both names are recorded together in a single event.
     */
    void logRenameFile(@NonNull String from, @NonNull String to);

    void logCancelRename(@NonNull String forFile);

    void logCrop(@NonNull String path);

    void logDraw(@NonNull String path);

    void logApplyFilters(@NonNull String path);

    void logEditWithOthers(@NonNull String path);

    void logViewTriggers();

    void logViewScreenshots();

    void logShareApp();

    void logHomeDrawerAdClick();

    void logPlusOneApp();

    void logViewGoPremiumScreen();

    void logViewFavorites();

    void logViewSettings();

    void logViewTranslateActions();

    void logRecordingScreenItemClick();

    void logAppLockerItemClick();

    void logViewDrawBrushSettings();

    void logUndoDraw();

    void logRedoDraw();

    void logClearDrawing();

    void logViewDrawTextSettings();

    void logChangePaintBrushColor();

    void logChangePaintBrushStrokeWidth();

    void logChangePaintBrushDrawer();

    void logChangePaintBrushBlur();

    void logChangePaintBrushOpacity();

    void logChangeTextColor();

    void logChangeText(@NonNull String changedTo);

    void logChangeTextSize(float newSize);

    void logChangeTextOpacity();

    void logViewFacebookPage();

    void logViewTwitterPage();

    void logViewGooglePlusPage();

    void logTriggersAdClick();

    void logSettingsAdClick();

    void logViewRateDialog();

    void logViewInviteFriendsScreen();

    void logRateApp(int rating);

    void logViewSendFeedbackIntent();

    void logWantToTranslateEvent();

    void logReportTranslationIssues();

    void logChangeTheme(@NonNull String color);

    void logChangeLanguage(@NonNull String language);

    void logChangeDrawTextBoldness(boolean newValue);

    void logViewDrawChangedNotSavedDialog();

    /**
     * placement names the ad slot that failed and uses the same key that ad-click events use.
     */
    void logAdLoadFailure(String placement);

    void logOpenAfterCaptureSettingChanged(@NonNull String openWhat);

    void logVibrateSettingChanged(boolean newValue);

    void logDisplayMessageSettingChanged(boolean newValue);

    void logPlaySoundSettingChanged(boolean newValue);

    void logImageFormatSettingChanged(@NonNull String newFormat);

    void logOutputDirectorySettingChanged(@NonNull File dir);

    void logStopOnScreenOffSettingChanged(boolean newValue);

    void logOpenGalleryEvent();

    /**
     * Covers both completed and failed purchases, which success tells apart; BigDecimal keeps the
     * price exact.
     */
    void logPurchaseEvent(@NonNull String itemType, @NonNull String itemId, @NonNull String itemName, @NonNull BigDecimal itemPrice, boolean success);
}
