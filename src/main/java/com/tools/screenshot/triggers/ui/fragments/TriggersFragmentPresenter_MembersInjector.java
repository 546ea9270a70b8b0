/*
 * Fills the @Inject fields of TriggersFragmentPresenter from one Provider per field.
 * TriggersFragmentPresenter.initialize reaches it through TriggersComponent.inject, and
 * injectMembers then calls each provider's get and assigns the result to the matching field in one
 * pass. The static inject methods each set a single field from a given provider, for callers that
 * need only one value. The fields are package-private in the presenter, which is why this class
 * sits in the same package.
 */
package com.tools.screenshot.triggers.ui.fragments;

import android.content.SharedPreferences;
import android.text.SpannableString;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.analytics.Analytics;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.triggers.preferences.ButtonsComboPreference;
import com.tools.screenshot.triggers.preferences.HideNotificationIconPreference;
import com.tools.screenshot.triggers.preferences.NotificationPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonOpacityPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonPreference;
import com.tools.screenshot.triggers.preferences.OverlayButtonSizePreference;
import com.tools.screenshot.triggers.preferences.ShakeForcePreference;
import com.tools.screenshot.triggers.preferences.ShakePreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TriggersFragmentPresenter_MembersInjector implements MembersInjector<TriggersFragmentPresenter> {
  /**
   * One provider per injected field of the presenter, stored once and queried again on every
   * injectMembers call, so each injection gets whatever the provider returns at that moment.
   */
  private final Provider<ScreenshotManager> screenshotManagerProvider;
  private final Provider<ButtonsComboPreference> buttonsComboProvider;
  private final Provider<OverlayButtonPreference> overlayButtonProvider;
  private final Provider<NotificationPreference> notificationProvider;
  private final Provider<HideNotificationIconPreference> hideNotificationIconProvider;
  private final Provider<ShakePreference> shakeProvider;
  private final Provider<ShakeForcePreference> shakeForceProvider;
  private final Provider<OverlayButtonSizePreference> overlayButtonSizeProvider;
  private final Provider<OverlayButtonOpacityPreference> overlayButtonOpacityProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<NativeAd> nativeAdProvider;
  private final Provider<NativeExpressAdView> nativeExpressAdViewProvider;
  /**
   * Returns a boxed Boolean that injectMembers unboxes into the presenter's primitive field, so a
   * null here would raise a NullPointerException during injection.
   */
  private final Provider<Boolean> isRootedProvider;
  private final Provider<SpannableString> triggerStepsProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Parameters are positional, and each one is stored in the field of the same type; create passes
   * them on in exactly this order.
   */
  public TriggersFragmentPresenter_MembersInjector(Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<ButtonsComboPreference> prefButtonsComboProvider,
      Provider<OverlayButtonPreference> prefOverlayButtonProvider,
      Provider<NotificationPreference> prefNotificationProvider,
      Provider<HideNotificationIconPreference> prefHideNotificationIconProvider,
      Provider<ShakePreference> prefShakeProvider,
      Provider<ShakeForcePreference> prefShakeForceProvider,
      Provider<OverlayButtonSizePreference> prefOverlayButtonSizeProvider,
      Provider<OverlayButtonOpacityPreference> prefOverlayButtonOpacityProvider,
      Provider<Analytics> analyticsProvider, Provider<NativeAd> nativeAdProvider,
      Provider<NativeExpressAdView> nativeExpressAdViewProvider,
      Provider<Boolean> isRootedProvider, Provider<SpannableString> triggerStepsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert screenshotManagerProvider != null;
    this.screenshotManagerProvider = screenshotManagerProvider;
    assert prefButtonsComboProvider != null;
    this.buttonsComboProvider = prefButtonsComboProvider;
    assert prefOverlayButtonProvider != null;
    this.overlayButtonProvider = prefOverlayButtonProvider;
    assert prefNotificationProvider != null;
    this.notificationProvider = prefNotificationProvider;
    assert prefHideNotificationIconProvider != null;
    this.hideNotificationIconProvider = prefHideNotificationIconProvider;
    assert prefShakeProvider != null;
    this.shakeProvider = prefShakeProvider;
    assert prefShakeForceProvider != null;
    this.shakeForceProvider = prefShakeForceProvider;
    assert prefOverlayButtonSizeProvider != null;
    this.overlayButtonSizeProvider = prefOverlayButtonSizeProvider;
    assert prefOverlayButtonOpacityProvider != null;
    this.overlayButtonOpacityProvider = prefOverlayButtonOpacityProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert nativeAdProvider != null;
    this.nativeAdProvider = nativeAdProvider;
    assert nativeExpressAdViewProvider != null;
    this.nativeExpressAdViewProvider = nativeExpressAdViewProvider;
    assert isRootedProvider != null;
    this.isRootedProvider = isRootedProvider;
    assert triggerStepsProvider != null;
    this.triggerStepsProvider = triggerStepsProvider;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory that only forwards its fifteen providers, in the same order, to the
   * constructor.
   */
  public static MembersInjector<TriggersFragmentPresenter> create(Provider<ScreenshotManager> screenshotManagerProvider,
      Provider<ButtonsComboPreference> prefButtonsComboProvider,
      Provider<OverlayButtonPreference> prefOverlayButtonProvider,
      Provider<NotificationPreference> prefNotificationProvider,
      Provider<HideNotificationIconPreference> prefHideNotificationIconProvider,
      Provider<ShakePreference> prefShakeProvider,
      Provider<ShakeForcePreference> prefShakeForceProvider,
      Provider<OverlayButtonSizePreference> prefOverlayButtonSizeProvider,
      Provider<OverlayButtonOpacityPreference> prefOverlayButtonOpacityProvider,
      Provider<Analytics> analyticsProvider, Provider<NativeAd> nativeAdProvider,
      Provider<NativeExpressAdView> nativeExpressAdViewProvider,
      Provider<Boolean> isRootedProvider, Provider<SpannableString> triggerStepsProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new TriggersFragmentPresenter_MembersInjector(screenshotManagerProvider, prefButtonsComboProvider, prefOverlayButtonProvider, prefNotificationProvider, prefHideNotificationIconProvider, prefShakeProvider, prefShakeForceProvider, prefOverlayButtonSizeProvider, prefOverlayButtonOpacityProvider, analyticsProvider, nativeAdProvider, nativeExpressAdViewProvider, isRootedProvider, triggerStepsProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(TriggersFragmentPresenter instance) {
    // Guards against a null target, which would otherwise fail on the first field assignment with
    // a less descriptive error.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; nothing in the presenter reads them until
    // injection returns, so the order does not matter to it.
    instance.screenshotManager = screenshotManagerProvider.get();
    instance.buttonsComboPreference = buttonsComboProvider.get();
    instance.overlayButtonPreference = overlayButtonProvider.get();
    instance.notificationPreference = notificationProvider.get();
    instance.hideNotificationIconPreference = hideNotificationIconProvider.get();
    instance.shakePreference = shakeProvider.get();
    instance.shakeForcePreference = shakeForceProvider.get();
    instance.overlayButtonSizePreference = overlayButtonSizeProvider.get();
    instance.overlayButtonOpacityPreference = overlayButtonOpacityProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.nativeAd = nativeAdProvider.get();
    instance.nativeExpressAdView = nativeExpressAdViewProvider.get();
    // Unboxing of the provider's Boolean happens on this assignment.
    instance.isRooted = isRootedProvider.get();
    instance.triggerSteps = triggerStepsProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }

  /**
   * Each static method sets one field from the given provider and leaves all other fields as they
   * are; none of them checks the instance for null.
   */
  public static void injectScreenshotManager(TriggersFragmentPresenter instance,
      Provider<ScreenshotManager> screenshotManagerProvider) {
    instance.screenshotManager = screenshotManagerProvider.get();
  }

  public static void injectPrefButtonsCombo(TriggersFragmentPresenter instance,
      Provider<ButtonsComboPreference> prefButtonsComboProvider) {
    instance.buttonsComboPreference = prefButtonsComboProvider.get();
  }

  public static void injectPrefOverlayButton(TriggersFragmentPresenter instance,
      Provider<OverlayButtonPreference> prefOverlayButtonProvider) {
    instance.overlayButtonPreference = prefOverlayButtonProvider.get();
  }

  public static void injectPrefNotification(TriggersFragmentPresenter instance,
      Provider<NotificationPreference> prefNotificationProvider) {
    instance.notificationPreference = prefNotificationProvider.get();
  }

  public static void injectPrefHideNotificationIcon(TriggersFragmentPresenter instance,
      Provider<HideNotificationIconPreference> prefHideNotificationIconProvider) {
    instance.hideNotificationIconPreference = prefHideNotificationIconProvider.get();
  }

  public static void injectPrefShake(TriggersFragmentPresenter instance,
      Provider<ShakePreference> prefShakeProvider) {
    instance.shakePreference = prefShakeProvider.get();
  }

  public static void injectPrefShakeForce(TriggersFragmentPresenter instance,
      Provider<ShakeForcePreference> prefShakeForceProvider) {
    instance.shakeForcePreference = prefShakeForceProvider.get();
  }

  public static void injectPrefOverlayButtonSize(TriggersFragmentPresenter instance,
      Provider<OverlayButtonSizePreference> prefOverlayButtonSizeProvider) {
    instance.overlayButtonSizePreference = prefOverlayButtonSizeProvider.get();
  }

  public static void injectPrefOverlayButtonOpacity(TriggersFragmentPresenter instance,
      Provider<OverlayButtonOpacityPreference> prefOverlayButtonOpacityProvider) {
    instance.overlayButtonOpacityPreference = prefOverlayButtonOpacityProvider.get();
  }

  public static void injectAnalytics(TriggersFragmentPresenter instance,
      Provider<Analytics> analyticsProvider) {
    instance.analytics = analyticsProvider.get();
  }

  /**
   * Same as the other single-field methods; the value may be null, as noted for the provider
   * field.
   */
  public static void injectNativeAd(TriggersFragmentPresenter instance,
      Provider<NativeAd> nativeAdProvider) {
    instance.nativeAd = nativeAdProvider.get();
  }

  public static void injectNativeExpressAdView(TriggersFragmentPresenter instance,
      Provider<NativeExpressAdView> nativeExpressAdViewProvider) {
    instance.nativeExpressAdView = nativeExpressAdViewProvider.get();
  }

  /**
   * Unboxes the Boolean, so a provider returning null throws here.
   */
  public static void injectIsRooted(TriggersFragmentPresenter instance,
      Provider<Boolean> isRootedProvider) {
    instance.isRooted = isRootedProvider.get();
  }

  public static void injectTriggerSteps(TriggersFragmentPresenter instance,
      Provider<SpannableString> triggerStepsProvider) {
    instance.triggerSteps = triggerStepsProvider.get();
  }

  /**
   * The presenter's initialize reads this field right after injection to build its "don't show
   * again" preference, so it must be set before initialize goes on.
   */
  public static void injectSharedPreferences(TriggersFragmentPresenter instance,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    instance.sharedPreferences = sharedPreferencesProvider.get();
  }
}
