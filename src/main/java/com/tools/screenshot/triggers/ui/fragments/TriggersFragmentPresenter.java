/*
 * Connects the triggers screen to the screenshot service, the trigger preferences and two native
 * ad sources. initialize must run right after construction: it fills every @Inject field, gives
 * ScreenshotManager the fragment and this object as its listener, and registers for preference
 * changes, which destroy undoes. The view's toggles and setters write preferences, and each write
 * comes back through onSharedPreferenceChanged, which tells ScreenshotManager which trigger to
 * refresh. Service start/stop results and ad events arrive through the listener callbacks, which
 * pass them on only if the view is still reachable through the weak reference.
 */
package com.tools.screenshot.triggers.ui.fragments;

import ab.preferences.BoolPreference;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.util.SparseArray;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.annotations.Triggers;
import com.tools.screenshot.ads.utils.FacebookAdUtils;
import com.tools.screenshot.ads.utils.GoogleAdUtils;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.setup.RootStatus;
import com.tools.screenshot.triggers.TriggersComponent;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;
import com.tools.screenshot.utils.FragmentUtils;
import com.tools.screenshot.utils.IntentUtils;
import com.tools.screenshot.utils.PermissionUtils;
import com.tools.screenshot.utils.SizeUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Extends the Google AdListener and implements the Facebook AdListener, so one object receives the
 * events of both ad sources, and it also receives ScreenshotManager's start and stop results.
 */
public class TriggersFragmentPresenter
    extends AdListener implements SharedPreferences.OnSharedPreferenceChangeListener, com.facebook.ads.AdListener, ScreenshotManager.Listener {
  /**
   * Static, so every presenter instance shares it. Keys are shake force values and values are
   * their labels; SparseArray keeps keys sorted, so index 0 is light (11), 1 is medium (13) and 2
   * is heavy (15).
   */
  private static final SparseArray<String> strengthLabels = new SparseArray<>();

  /**
   * Held weakly so that ScreenshotManager, the ads and the preferences, which all keep this
   * presenter as a listener, do not keep the view alive.
   */
  private final WeakReference<TriggersView> viewRef;

  @Inject ScreenshotManager screenshotManager;
  @Inject ButtonsComboPreference buttonsComboPreference;
  @Inject OverlayButtonPreference overlayButtonPreference;
  @Inject NotificationPreference notificationPreference;
  @Inject HideNotificationIconPreference hideNotificationIconPreference;
  @Inject ShakePreference shakePreference;
  @Inject ShakeForcePreference shakeForcePreference;
  @Inject OverlayButtonSizePreference overlayButtonSizePreference;
  @Inject OverlayButtonOpacityPreference overlayButtonOpacityPreference;
  @Inject Analytics analytics;
  /**
   * Either ad may be absent, so every ad method checks for null before use.
   */
  @Triggers @Nullable @Inject NativeAd nativeAd;
  @Triggers @Nullable @Inject NativeExpressAdView nativeExpressAdView;
  /**
   * Only read by shouldShowMissingTriggersMessage; a rooted device never sees the missing triggers
   * message.
   */
  @RootStatus @Inject boolean isRooted;
  @Inject SpannableString triggerSteps;
  @Inject SharedPreferences sharedPreferences;

  /**
   * Built in initialize rather than injected, so it is null until initialize has run.
   */
  private BoolPreference dontShowTriggersMessagePreference;

  TriggersFragmentPresenter(@NonNull TriggersView view) {
    viewRef = new WeakReference<>(view);
  }

  /**
   * status is true when the service started; false reports the failure to the view.
   */
  @Override public void onStart(boolean status) {
    TriggersView triggersView = viewRef.get();
    if (triggersView != null) {
      if (status) {
        triggersView.onScreenshotServiceStarted();
      } else {
        triggersView.onScreenshotServiceStartFailed();
      }
    }
  }

  /**
   * Same pattern as onStart: true means stopped, false means the stop failed.
   */
  @Override public void onStop(boolean status) {
    TriggersView triggersView = viewRef.get();
    if (triggersView != null) {
      if (status) {
        triggersView.onScreenshotServiceStopped();
      } else {
        triggersView.onScreenshotServiceStopFailed();
      }
    }
  }

  /**
   * A Facebook ad failure falls back to the Google express ad, with this object as its listener so
   * the result arrives in onAdLoaded() or onAdFailedToLoad.
   */
  @Override public void onError(Ad ad, AdError adError) {
    // Ad error callback
    if (nativeExpressAdView != null) {
      nativeExpressAdView.setAdListener(this);
      nativeExpressAdView.loadAd(GoogleAdUtils.createAdRequestBuilder().build());
    }
  }

  @Override public void onAdLoaded(Ad ad) {
    // Ad loaded callback
    TriggersView view = viewRef.get();
    if (view != null && nativeAd != null) {
      view.displayAd(nativeAd);
    }
  }

  /**
   * The click is logged even if the view is gone; the ad view is only removed and unregistered
   * while the view is still reachable.
   */
  @Override public void onAdClicked(Ad ad) {
    // Ad clicked callback
    analytics.logTriggersAdClick();
    TriggersView view = viewRef.get();
    if (view != null) {
      view.removeNativeAd();
      if (nativeAd != null) {
        nativeAd.unregisterView();
      }
    }
  }

  /**
   * Failure of the Google ad, which is itself the fallback, so no further ad is tried.
   */
  @Override public void onAdFailedToLoad(int errorCode) {
    TriggersView view = viewRef.get();
    if (view != null) {
      view.onAdFailedToLoad();
    }
  }

  @Override public void onAdLoaded() {
    // Ad loaded callback
    TriggersView view = viewRef.get();
    if (view != null && nativeExpressAdView != null) {
      view.displayAd(nativeExpressAdView);
    }
  }

  /**
   * Each trigger's settings are grouped, so a change to any related key restarts only that
   * trigger. Keys not listed here are ignored.
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // One call per trigger: for example, a write to OverlayButtonSizePreference.KEY calls
    // onOverlayButtonTriggerSettingChanged, the same as switching the overlay button itself.
    switch (key) {
      case ButtonsComboPreference.KEY:
        screenshotManager.onButtonsComboTriggerSettingChanged();
        break;
      case OverlayButtonPreference.KEY:
      case OverlayButtonSizePreference.KEY:
      case OverlayButtonOpacityPreference.KEY:
        screenshotManager.onOverlayButtonTriggerSettingChanged();
        break;
      case NotificationPreference.KEY:
      case HideNotificationIconPreference.KEY:
        screenshotManager.onNotificationTriggerSettingChanged();
        break;
      case ShakePreference.KEY:
      case ShakeForcePreference.KEY:
        screenshotManager.onShakeDeviceTriggerSettingChanged();
        break;
    }
  }

  void initialize(@NonNull TriggersComponent component, @NonNull Fragment fragment) {
    // Must come first, since every later line uses an injected field.
    component.inject(this);
    // Defaults to false, so the missing triggers message shows until the user confirms the "don't
    // show again" dialog.
    dontShowTriggersMessagePreference = new BoolPreference(sharedPreferences, "dont_show_triggers_message_pref", false);
    screenshotManager.withFragment(fragment);
    screenshotManager.setListener(this);
    // From here on every preference write reaches onSharedPreferenceChanged; destroy must
    // unregister to stop it.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
  }

  /**
   * pause and resume pass the host's lifecycle on to the express ad view, when there is one.
   */
  void pause() {
    if (nativeExpressAdView != null) {
      nativeExpressAdView.pause();
    }
  }

  void resume() {
    if (nativeExpressAdView != null) {
      nativeExpressAdView.resume();
    }
  }

  /**
   * Releases both ads and unregisters the preference listener, so later preference writes no
   * longer reach ScreenshotManager through this presenter.
   */
  void destroy() {
    if (nativeAd != null) {
      nativeAd.destroy();
    }
    if (nativeExpressAdView != null) {
      nativeExpressAdView.destroy();
    }
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
  }

  /**
   * Main.
   */

  boolean isServiceRunning() {
    return screenshotManager.isRunning();
  }

  void startService() {
    screenshotManager.start();
  }

  void stopService() {
    screenshotManager.stop();
  }

  /**
   * The fragment must route its activity results here so that ScreenshotManager, which was given
   * the fragment in initialize, can handle them.
   */
  void forwardActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    screenshotManager.handleActivityResult(requestCode, resultCode, data);
  }

  boolean isHideNotificationIconEnabled() {
    return hideNotificationIconPreference.get();
  }

  void enableHideNotificationIcon() {
    hideNotificationIconPreference.set(true);
  }

  void disableHideNotificationIcon() {
    hideNotificationIconPreference.set(false);
  }

  void openTriggersTutorial(@NonNull Context context) {
    IntentUtils.viewWebPage(context, "https://youtu.be/krvT85kYHY8");
  }

  /**
   * Buttons combo.
   */

  void toggleButtonsCombo() {
    // Writes the inverse; the preference listener then tells ScreenshotManager to refresh the
    // buttons combo trigger.
    buttonsComboPreference.set(!buttonsComboPreference.get());
  }

  boolean isButtonsComboEnabled() {
    return buttonsComboPreference.get();
  }

  /**
   * Overlay button.
   */

  void requestOverlayButton(@NonNull Fragment fragment) {
    // A detached fragment has no activity, so nothing is done then. If the trigger is on, it is
    // turned off; otherwise it is turned on directly when the overlay permission is already
    // granted, or the view is asked to request it.
    if (FragmentUtils.isAttached(fragment)) {
      if (isOverlayButtonEnabled(fragment.getActivity())) {
        overlayButtonPreference.set(false);
        viewRef.get().onOverlayButtonTriggerDisabled();
      } else {
        ensureOverlayPermission(fragment);
      }
    }
  }

  boolean isOverlayButtonEnabled(@NonNull Context context) {
    // Needs both the permission and the stored flag: a flag left true after the permission was
    // revoked counts as off, so requestOverlayButton takes the enabling path.
    return PermissionUtils.canDrawOverlays(context) && overlayButtonPreference.get();
  }

  void openOverlayButtonVideo(@NonNull Context context) {
    IntentUtils.viewWebPage(context, "https://youtu.be/xvOHWvo49nE");
  }

  void onOverlayPermissionGranted(@NonNull Context context) {
    // Rechecked because the user may have returned from the permission screen without granting it.
    if (PermissionUtils.canDrawOverlays(context)) {
      enableOverlayButtonTrigger();
    }
  }

  @IntRange(from = 0, to = 100)
  int getOverlayButtonSize() {
    return overlayButtonSizePreference.get();
  }

  void setOverlayButtonSize(@IntRange(from = 0, to = 100) int overlayButtonSize) {
    overlayButtonSizePreference.set(overlayButtonSize);
  }

  int getOverlayButtonSizePx(@NonNull Context context) {
    // The preference gives a size in dp; it is converted to pixels for this context's screen
    // density and truncated to int.
    return (int) SizeUtils.convertDpToPixel(overlayButtonSizePreference.getInDp(), context);
  }

  @IntRange(from = 0, to = 100)
  int getOverlayButtonOpacity() {
    return overlayButtonOpacityPreference.get();
  }

  void setOverlayButtonOpacity(@IntRange(from = 0, to = 100) int overlayButtonOpacity) {
    overlayButtonOpacityPreference.set(overlayButtonOpacity);
  }

  /**
   * Unlike the 0–100 int from getOverlayButtonOpacity, this is the fractional opacity from 0.1 to
   * 1.0 that the preference derives.
   */
  @FloatRange(from = 0.1d, to = 1.0d)
  float getOverlayOpacity() {
    return overlayButtonOpacityPreference.getOpacity();
  }

  /**
   * Notification.
   */

  boolean isNotificationEnabled() {
    return notificationPreference.get();
  }

  void toggleNotification() {
    notificationPreference.set(!notificationPreference.get());
  }

  /**
   * Shake.
   */

  void openShakeVideo(@NonNull Context context) {
    IntentUtils.viewWebPage(context, "https://youtu.be/WiNcAc5xbnc");
  }

  boolean isShakeEnabled() {
    return shakePreference.get();
  }

  void toggleShake() {
    shakePreference.set(!shakePreference.get());
  }

  void openShakeForceVideo(@NonNull Context context) {
    IntentUtils.viewWebPage(context, "https://youtu.be/GjGUE6bYUIM");
  }

  // Keys are the shake force values stored in the shake force preference.
  void initStrengthLabels(@NonNull Context context) {
    // These keys must match the values the shake force preference stores, since setShakeForce and
    // getShakeForceIndex map between them and list positions.
    strengthLabels.append(11, context.getString(R.string.light));
    strengthLabels.append(13, context.getString(R.string.medium));
    strengthLabels.append(15, context.getString(R.string.heavy));
  }

  String[] getStrengthLabels() {
    int size = strengthLabels.size();
    String[] strengthLabelsArray = new String[size];
    // Labels follow key order, so the result is light, medium, heavy, matching the indices
    // setShakeForce expects.
    for (int i = 0; i < size; i++) {
      strengthLabelsArray[i] = strengthLabels.valueAt(i);
    }
    return strengthLabelsArray;
  }

  void setShakeForce(int index) {
    // Maps a list position to its stored force: index 2 stores 15.
    shakeForcePreference.set(strengthLabels.keyAt(index));
  }

  int getShakeForceIndex() {
    // A stored 13 gives index 1; a stored value that is not one of the keys gives a negative
    // index.
    return strengthLabels.indexOfKey(shakeForcePreference.get());
  }

  /**
   * Ads.
   */

  void loadNativeAd() {
    // Only the Facebook ad is loaded here; the Google express ad is loaded only when this one
    // fails, in onError.
    if (nativeAd != null) {
      nativeAd.setAdListener(this);
      FacebookAdUtils.loadAd(nativeAd);
    }
  }

  @NonNull SpannableString getTriggerSteps() {
    return triggerSteps;
  }

  /**
   * Missing triggers.
   */

  boolean shouldShowMissingTriggersMessage() {
    // Shown only on devices that are not rooted and only until the user has dismissed it.
    return !isRooted && !dontShowTriggersMessagePreference.get();
  }

  void showDontShowAgainDialog(@NonNull Context context) {
    new AlertDialog.Builder(context)
        .setMessage(String.format(Locale.getDefault(), "%s?", context.getString(R.string.dont_show_again)))
        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // "Yes" stores the dismissal so shouldShowMissingTriggersMessage returns false from
            // now on; "No" closes the dialog and changes nothing.
            dontShowTriggersMessagePreference.set(true);
            viewRef.get().removeMissingTriggersMessage();
          }
        })
        .setNegativeButton(android.R.string.no, null)
        .create()
        .show();
  }

  void openRootHowTo(@NonNull Context context) {
    // Appends the device maker and model to a search query, joined by '+', e.g. maker Acme and
    // model X1 end the query in "Acme+X1". Locale.ENGLISH keeps the formatting independent of the
    // user's locale.
    String query = String.format(Locale.ENGLISH, "%s%s+%s", "https://www.google.com/#q=how+to+root+", Build.MANUFACTURER, Build.MODEL);
    Uri uri = Uri.parse(query);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), intent.getFlags());
    // Opens the page only if an activity resolves for the intent and is exported; otherwise the
    // view shows a "no app found" message.
    if (activityInfo != null && activityInfo.exported) {
      context.startActivity(intent);
    } else {
      viewRef.get().showNoAppFoundToViewWebPageMessage();
    }
  }

  /**
   * Private helpers.
   */

  private void ensureOverlayPermission(@NonNull Fragment fragment) {
    // Enables the trigger at once if the overlay permission is already granted; otherwise asks the
    // view to request it, and onOverlayPermissionGranted finishes the job.
    if (PermissionUtils.canDrawOverlays(fragment.getActivity())) {
      enableOverlayButtonTrigger();
    } else {
      viewRef.get().requestDrawOverlayPermission();
    }
  }

  private void enableOverlayButtonTrigger() {
    // The preference write also reaches onSharedPreferenceChanged, which refreshes the overlay
    // trigger in ScreenshotManager; the view is then told to show the trigger as on.
    overlayButtonPreference.set(true);
    viewRef.get().onOverlayButtonTriggerEnabled();
  }
}
