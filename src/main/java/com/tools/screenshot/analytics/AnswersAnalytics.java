/*
 * Sends each Analytics event to Crashlytics Answers through the Answers instance fetched at
 * construction. Most actions become CustomEvents with a fixed name and optional attributes.
 * Screen, dialog, page and settings views go through logContentView as ContentViewEvents tagged
 * with that category. Shares, ratings and purchases use Answers' own event classes. Some values go
 * into the event name rather than an attribute: a boolean setting picks one of two names, and the
 * sort order and image format are appended to the name. Every logging method sends exactly one
 * event and returns nothing.
 */
package com.tools.screenshot.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.crashlytics.android.answers.ShareEvent;

import java.io.File;
import java.math.BigDecimal;
import java.util.Currency;

class AnswersAnalytics implements Analytics {

    /**
     * Single Answers handle, fetched in the constructor and shared by every logging method.
     */
    private final Answers answers;

    AnswersAnalytics() {
        answers = Answers.getInstance();
    }

    @Override
    public void logDeleteImages(@Size(min = 1L) int size) {
        // The count goes in as a numeric attribute; for example, deleting 3 images logs
        // delete_images with count=3.
        answers.logCustom(new CustomEvent("delete_images").putCustomAttribute("count", size));
    }

    @Override
    public void logDoNotDeleteImages() {
        answers.logCustom(new CustomEvent("do_not_delete_images"));
    }

    @Override
    public void logSortByName(boolean asc) {
        // The direction becomes part of the event name: asc=true gives sort_by_name_asc and false
        // gives sort_by_name_desc, so each order is a separate event.
        answers.logCustom(new CustomEvent("sort_by_name_" + (asc ? "asc" : "desc")));
    }

    @Override
    public void logSortBySize(boolean asc) {
        // Same scheme as name sorting, giving sort_by_size_asc or sort_by_size_desc.
        answers.logCustom(new CustomEvent("sort_by_size_" + (asc ? "asc" : "desc")));
    }

    @Override
    public void logSortByTime(boolean asc) {
        // Same scheme again, giving sort_by_time_asc or sort_by_time_desc.
        answers.logCustom(new CustomEvent("sort_by_time_" + (asc ? "asc" : "desc")));
    }

    @Override
    public void logEnterImageSelectionMode() {
        answers.logCustom(new CustomEvent("enter_image_selection_mode"));
    }

    @Override
    public void logExitImageSelectionMode() {
        answers.logCustom(new CustomEvent("exit_image_selection_mode"));
    }

    @Override
    public void logShareImages(@Size(min = 1L) int size) {
        // A batch share is a ShareEvent of type images with the count as a custom attribute, not a
        // CustomEvent.
        answers.logShare(new ShareEvent()
                .putContentType("images")
                .putCustomAttribute("count", size));
    }

    @Override
    public void logSelectAllImages() {
        answers.logCustom(new CustomEvent("select_all_images"));
    }

    @Override
    public void logDeselectAllImages() {
        answers.logCustom(new CustomEvent("deselect_all_images"));
    }

    @Override
    public void logToggleFavorite(@NonNull String path) {
        // The full path string is the attribute, so each file appears as its own value.
        answers.logCustom(new CustomEvent("toggle_favorite").putCustomAttribute("path", path));
    }

    @Override
    public void logShareImage(@NonNull String path) {
        // A single share puts the path in the content name and uses type image; batch shares use
        // type images.
        answers.logShare(new ShareEvent()
                .putContentName(path)
                .putContentType("image"));
    }

    @Override
    public void logRenameFile(@NonNull String from, @NonNull String to) {
        // The old and new values travel in one event, so a rename is logged once rather than as
        // two events.
        CustomEvent event = new CustomEvent("rename_file")
                .putCustomAttribute("from", from)
                .putCustomAttribute("to", to);
        answers.logCustom(event);
    }

    @Override
    public void logCancelRename(@NonNull String forFile) {
        answers.logCustom(new CustomEvent("cancel_rename").putCustomAttribute("for_file", forFile));
    }

    @Override
    public void logCrop(@NonNull String path) {
        answers.logCustom(new CustomEvent("crop_image").putCustomAttribute("path", path));
    }

    @Override
    public void logDraw(@NonNull String path) {
        answers.logCustom(new CustomEvent("draw_on_image").putCustomAttribute("path", path));
    }

    @Override
    public void logApplyFilters(@NonNull String path) {
        answers.logCustom(new CustomEvent("apply_filters").putCustomAttribute("path", path));
    }

    @Override
    public void logEditWithOthers(@NonNull String path) {
        answers.logCustom(new CustomEvent("edit_image_with_other_apps").putCustomAttribute("path", path));
    }

    @Override
    public void logViewTriggers() {
        // Screen views use the content type screen, and the second argument names the screen.
        logContentView("screen", "triggers");
    }

    @Override
    public void logViewScreenshots() {
        logContentView("screen", "screenshots");
    }

    @Override
    public void logShareApp() {
        // An app share has only a content type, with no name or attributes.
        answers.logShare(new ShareEvent().putContentType("app"));
    }

    @Override
    public void logHomeDrawerAdClick() {
        // All ad clicks share the event name ad_click; the placement attribute (home_drawer,
        // triggers or settings) tells them apart.
        answers.logCustom(new CustomEvent("ad_click").putCustomAttribute("placement", "home_drawer"));
    }

    @Override
    public void logPlusOneApp() {
        answers.logCustom(new CustomEvent("plus_one"));
    }

    @Override
    public void logViewGoPremiumScreen() {
        logContentView("screen", "go_premium");
    }

    @Override
    public void logViewFavorites() {
        logContentView("screen", "favorites");
    }

    @Override
    public void logViewSettings() {
        logContentView("screen", "settings");
    }

    @Override
    public void logViewTranslateActions() {
        logContentView("dialog", "translate");
    }

    @Override
    public void logRecordingScreenItemClick() {
        // Drawer item clicks share the event name click, and the home_drawer_item attribute names
        // the item.
        answers.logCustom(new CustomEvent("click").putCustomAttribute("home_drawer_item", "screen_recorder"));
    }

    @Override
    public void logAppLockerItemClick() {
        answers.logCustom(new CustomEvent("click").putCustomAttribute("home_drawer_item", "app_locker"));
    }

    @Override
    public void logViewDrawBrushSettings() {
        // Settings panels use the content type settings instead of screen.
        logContentView("settings", "paint_brush");
    }

    @Override
    public void logUndoDraw() {
        answers.logCustom(new CustomEvent("undo_draw"));
    }

    @Override
    public void logRedoDraw() {
        answers.logCustom(new CustomEvent("redo_draw"));
    }

    @Override
    public void logClearDrawing() {
        answers.logCustom(new CustomEvent("clear_drawing"));
    }

    @Override
    public void logViewDrawTextSettings() {
        logContentView("settings", "draw_text");
    }

    @Override
    public void logChangePaintBrushColor() {
        answers.logCustom(new CustomEvent("change_paint_brush_color"));
    }

    @Override
    public void logChangePaintBrushStrokeWidth() {
        // The event is logged as change_paint_brush_width, and the name differs from the method's
        // wording.
        answers.logCustom(new CustomEvent("change_paint_brush_width"));
    }

    @Override
    public void logChangePaintBrushDrawer() {
        answers.logCustom(new CustomEvent("change_paint_brush_drawer"));
    }

    @Override
    public void logChangePaintBrushBlur() {
        answers.logCustom(new CustomEvent("change_paint_brush_blur_value"));
    }

    @Override
    public void logChangePaintBrushOpacity() {
        answers.logCustom(new CustomEvent("change_paint_brush_opacity"));
    }

    @Override
    public void logChangeTextColor() {
        answers.logCustom(new CustomEvent("change_paint_text_color"));
    }

    @Override
    public void logChangeText(@NonNull String changedTo) {
        // The new text itself is recorded, under an event name that refers to the brush.
        answers.logCustom(new CustomEvent("change_paint_brush_text").putCustomAttribute("changed_to", changedTo));
    }

    @Override
    public void logChangeTextSize(float newSize) {
        // The float is converted to a string, so 24.0f is sent as "24.0" and stored as text, not
        // as a number.
        answers.logCustom(new CustomEvent("change_draw_text_size").putCustomAttribute("new_size", String.valueOf(newSize)));
    }

    @Override
    public void logChangeTextOpacity() {
        answers.logCustom(new CustomEvent("change_draw_text_opacity"));
    }

    @Override
    public void logViewFacebookPage() {
        // External social pages use the content type page.
        logContentView("page", "facebook");
    }

    @Override
    public void logViewTwitterPage() {
        logContentView("page", "twitter");
    }

    @Override
    public void logViewGooglePlusPage() {
        logContentView("page", "google_plus");
    }

    @Override
    public void logTriggersAdClick() {
        answers.logCustom(new CustomEvent("ad_click").putCustomAttribute("placement", "triggers"));
    }

    @Override
    public void logSettingsAdClick() {
        answers.logCustom(new CustomEvent("ad_click").putCustomAttribute("placement", "settings"));
    }

    @Override
    public void logViewRateDialog() {
        logContentView("dialog", "rate");
    }

    @Override
    public void logViewInviteFriendsScreen() {
        logContentView("screen", "invite_friends");
    }

    @Override
    public void logRateApp(int rating) {
        // The rating integer is passed through unchanged on a RatingEvent typed app.
        answers.logRating(new RatingEvent().putContentType("app").putRating(rating));
    }

    @Override
    public void logViewSendFeedbackIntent() {
        logContentView("screen", "send_feedback");
    }

    @Override
    public void logWantToTranslateEvent() {
        answers.logCustom(new CustomEvent("i_want_to_translate"));
    }

    @Override
    public void logReportTranslationIssues() {
        answers.logCustom(new CustomEvent("report_translation_issues"));
    }

    @Override
    public void logChangeTheme(@NonNull String color) {
        answers.logCustom(new CustomEvent("change_theme").putCustomAttribute("color", color));
    }

    @Override
    public void logChangeLanguage(@NonNull String language) {
        answers.logCustom(new CustomEvent("change_language").putCustomAttribute("language", language));
    }

    @Override
    public void logChangeDrawTextBoldness(boolean newValue) {
        // The boolean is sent as the string "true" or "false".
        answers.logCustom(new CustomEvent("change_draw_text_boldness")
                .putCustomAttribute("bold", String.valueOf(newValue)));
    }

    @Override
    public void logViewDrawChangedNotSavedDialog() {
        logContentView("dialog", "draw_changes_not_saved");
    }

    @Override
    public void logAdLoadFailure(String placement) {
        // Uses the same placement attribute key as ad_click events.
        answers.logCustom(new CustomEvent("ad_load_failed")
                .putCustomAttribute("placement", placement));
    }

    @Override
    public void logImageNotSaved(@NonNull String reason) {
        answers.logCustom(new CustomEvent("image_not_saved").putCustomAttribute("reason", reason));
    }

    @Override
    public void logOpenAfterCaptureSettingChanged(@NonNull String openWhat) {
        answers.logCustom(new CustomEvent("open_after_capture").putCustomAttribute("what", openWhat));
    }

    @Override
    public void logVibrateSettingChanged(boolean newValue) {
        // The boolean picks the event name and no attribute is added; for example, false logs
        // do_not_vibrate_after_capture.
        String eventName;
        if (newValue) {
            eventName = "vibrate_after_capture";
        } else {
            eventName = "do_not_vibrate_after_capture";
        }
        answers.logCustom(new CustomEvent(eventName));
    }

    @Override
    public void logDisplayMessageSettingChanged(boolean newValue) {
        // Same two-name scheme as vibration: true gives display_message_after_capture.
        String eventName;
        if (newValue) {
            eventName = "display_message_after_capture";
        } else {
            eventName = "do_not_display_message_after_capture";
        }
        answers.logCustom(new CustomEvent(eventName));
    }

    @Override
    public void logPlaySoundSettingChanged(boolean newValue) {
        // Same two-name scheme: false gives do_not_play_sound_after_capture.
        String eventName;
        if (newValue) {
            eventName = "play_sound_after_capture";
        } else {
            eventName = "do_not_play_sound_after_capture";
        }
        answers.logCustom(new CustomEvent(eventName));
    }

    @Override
    public void logImageFormatSettingChanged(@NonNull String newFormat) {
        // The format is appended to the name, so "png" logs save_as_png and each format is a
        // separate event.
        answers.logCustom(new CustomEvent("save_as_" + newFormat));
    }

    @Override
    public void logOutputDirectorySettingChanged(@NonNull File dir) {
        // The absolute path is sent, so relative and absolute File objects for one directory give
        // the same value.
        answers.logCustom(new CustomEvent("save_image_at")
                .putCustomAttribute("location", dir.getAbsolutePath()));
    }

    @Override
    public void logStopOnScreenOffSettingChanged(boolean newValue) {
        // Same two-name scheme: true gives stop_on_screen_off.
        String eventName;
        if (newValue) {
            eventName = "stop_on_screen_off";
        } else {
            eventName = "do_not_stop_on_screen_off";
        }
        answers.logCustom(new CustomEvent(eventName));
    }

    @Override
    public void logOpenGalleryEvent() {
        answers.logCustom(new CustomEvent("open_gallery"));
    }

    @Override
    public void logPurchaseEvent(@NonNull String itemType,
                                 @NonNull String itemId,
                                 @NonNull String itemName,
                                 @NonNull BigDecimal itemPrice,
                                 boolean success) {
        // The currency is always USD, so itemPrice is recorded as a US dollar amount whatever the
        // buyer's locale.
        PurchaseEvent event = new PurchaseEvent()
                .putCurrency(Currency.getInstance("USD"))
                .putItemId(itemId)
                .putItemName(itemName)
                .putItemType(itemType)
                .putItemPrice(itemPrice)
                .putSuccess(success);
        answers.logPurchase(event);
    }

    /**
     * Shared helper for all view events; contentType is the category (screen, dialog, page or
     * settings) and contentName is the specific item.
     */
    private void logContentView(String contentType, String contentName) {
        answers.logContentView(new ContentViewEvent()
                .putContentName(contentName)
                .putContentType(contentType));
    }
}
