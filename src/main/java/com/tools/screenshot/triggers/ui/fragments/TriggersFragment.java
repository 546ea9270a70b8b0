/*
 * Screen where the user starts or stops the screenshot trigger service and configures its
 * triggers: a buttons combo, an overlay button, a notification and a device shake, each shown in
 * an expansion panel, plus a native ad. The presenter is created with this fragment as its view,
 * and onCreate initializes and injects it before onCreateView runs, so initViews can read its
 * stored settings and root status. Taps and seek bar moves go to the presenter. The presenter
 * reports results back through the TriggersView callbacks, and EventBus delivers service-stopped
 * events. Panels other than the buttons combo are built only when presenter.isRooted is true and
 * are removed from the layout otherwise.
 */
package com.tools.screenshot.triggers.ui.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mikepenz.materialize.util.UIUtils;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.AdsModule;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.triggers.DaggerTriggersComponent;
import com.tools.screenshot.triggers.TriggersComponent;
import com.tools.screenshot.utils.AnimationUtils;
import com.tools.screenshot.utils.DrawableUtils;
import com.tools.screenshot.utils.EventBusUtils;
import com.tools.screenshot.utils.FragmentUtils;
import com.tools.screenshot.utils.SizeUtils;
import com.tools.screenshot.utils.StringUtils;
import com.tools.screenshot.utils.ViewUtils;
import com.tools.screenshot.widgets.IExpansionPanel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class TriggersFragment extends Fragment
    implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, TriggersView {

  //region FIELDS
  private final TriggersFragmentPresenter presenter = new TriggersFragmentPresenter(this);

  /**
   * Stays null unless initViews inflated the missing-triggers message. It is also the view removed
   * by removeMissingTriggersMessage.
   */
  private View missingTriggersView;

  /**
   * Parent of the trigger panels; the missing-triggers message is inserted into it at child index
   * 2.
   */
  @BindView(R.id.main_container)
  ViewGroup containerMain;
  @BindView(R.id.buttons_combo)
  IExpansionPanel panelButtonsCombo;
  @BindView(R.id.overlay_button)
  IExpansionPanel panelOverlayButton;
  @BindView(R.id.iv_overlay)
  ImageView imageViewOverlay;
  @BindView(R.id.sb_size)
  SeekBar seekBarOverlaySize;
  @BindView(R.id.sb_opacity)
  SeekBar seekBarOverlayOpacity;
  @BindView(R.id.scroll_view)
  NestedScrollView scrollView;
  @BindView(R.id.btn_service_toggle)
  Button serviceToggleButton;
  @BindView(R.id.switch_hide_notification_icon)
  SwitchCompat switchHideNotificationIcon;
  /**
   * Holds either an inflated Facebook NativeAd layout or an AdMob NativeExpressAdView; on failure
   * the whole container is removed.
   */
  @BindView(R.id.ad_container)
  FrameLayout adContainer;
  @BindView(R.id.coordinator_layout)
  CoordinatorLayout coordinatorLayout;
  //endregion

  //region LIFECYCLE METHODS
  public static TriggersFragment newInstance() {
    return new TriggersFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A new component is built for each fragment instance, with the application context for
    // ApplicationModule and the activity for AdsModule. The presenter gets the component and view
    // first, and inject then fills its dependencies.
    TriggersComponent component = DaggerTriggersComponent.builder()
        .applicationModule(new ApplicationModule(getActivity().getApplicationContext()))
        .adsModule(new AdsModule(getActivity()))
        .build();

    presenter.initialize(component, this);
    component.inject(presenter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_triggers, container, false);
    // Binding must come before initViews, which reads bound fields such as the panels, seek bars
    // and the toggle button.
    ButterKnife.bind(this, view);
    initViews(view);

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    getActivity().setTitle(R.string.triggers);

    // The ad load and EventBus registration start here, and registration is undone in onDestroy
    // rather than onDestroyView.
    presenter.loadNativeAd();
    EventBusUtils.register(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // request code used for the draw-overlay permission screen
      case 1:
        // resultCode is not checked; any return from the overlay settings screen is passed to
        // onOverlayPermissionGranted.
        presenter.onOverlayPermissionGranted(getActivity());
        break;

      default:
        // Every other request code goes to the presenter unchanged.
        presenter.forwardActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Hands the result to StoragePermissions, so the @NeedsPermission method runs once storage
    // access is granted.
    StoragePermissions.handlePermissionsResult(this, requestCode, grantResults);
  }

  @OnClick(R.id.btn_service_toggle)
  public void toggleService() {
    // The choice uses the presenter's running state at the moment of the click, not the button
    // label.
    if (presenter.isServiceRunning()) {
      presenter.stopService();
    } else {
      // Stopping needs no permission. Starting goes through the storage check, which requests
      // storage permissions first if they are missing.
      StoragePermissions.requestStoragePermissions(this);
    }
  }

  @Override
  public void onPause() {
    // The presenter is paused before super.onPause and resumed after super.onResume, so it is
    // active only while the fragment is.
    presenter.pause();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.resume();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScreenshotManagerEvent(ScreenshotTriggersService.ScreenshotManagerEvent event) {
    // Only SERVICE_STOPPED is handled; it resets the toggle button to its start state without a
    // snackbar. Other event values are ignored.
    switch (event.event) {
      case SERVICE_STOPPED:
        updateServiceToggleButton(false);
        break;
    }
  }

  @Override
  public void onDestroy() {
    EventBusUtils.unregister(this);
    presenter.destroy();
    super.onDestroy();
  }
  //endregion

  //region INTERFACE METHODS
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags are stored. The presenter converts the stored progress, so the preview
    // always reflects what it saved: pixel size for the size bar, alpha for the opacity bar.
    if (fromUser) {
      int resId = seekBar.getId();
      if (resId == R.id.sb_size) {
        presenter.setOverlayButtonSize(seekBar.getProgress());
        setOverlaySize(presenter.getOverlayButtonSizePx(seekBar.getContext()));
      } else if (resId == R.id.sb_opacity) {
        presenter.setOverlayButtonOpacity(seekBar.getProgress());
        setOverlayOpacity(presenter.getOverlayOpacity());
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    // ignored
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // ignored
  }

  @Override
  public void requestDrawOverlayPermission() {
    // Request code 1 is the one onActivityResult matches to route the return to
    // onOverlayPermissionGranted.
    startActivityForResult(createOverlayPermissionIntent(getActivity()), 1);
  }

  @Override
  public void onOverlayButtonTriggerEnabled() {
    // Enabled and disabled both refresh the subtitle and button label through updatePanelState,
    // then fold the panel.
    updatePanelState(true, panelOverlayButton);
    panelOverlayButton.collapse();
  }

  @Override
  public void onOverlayButtonTriggerDisabled() {
    updatePanelState(false, panelOverlayButton);
    panelOverlayButton.collapse();
  }

  @Override
  public void onScreenshotServiceStarted() {
    updateServiceToggleButton(true);

    // On unrooted devices initViews removed every other trigger panel, so the buttons combo is
    // opened to show the steps for the only trigger left.
    if (!presenter.isRooted) {
      panelButtonsCombo.expand();
    }

    Snackbar.make(coordinatorLayout, getString(R.string.service_started_successfully),
        Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onScreenshotServiceStartFailed() {
    Snackbar.make(coordinatorLayout, getString(R.string.plz_try_again), Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onScreenshotServiceStopped() {
    updateServiceToggleButton(false);
    Snackbar.make(coordinatorLayout, getString(R.string.service_stopped_successfully),
        Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onScreenshotServiceStopFailed() {
    Snackbar.make(coordinatorLayout, getString(R.string.plz_try_again),
        Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void onAdFailedToLoad() {
    removeNativeAd();
  }

  @Override
  public void displayAd(@NonNull NativeAd nativeAd) {
    // The ad can arrive after the fragment is detached; then nothing is added to the views.
    if (FragmentUtils.isAttached(this)) {
      AnimationUtils.enableChangingTransition(adContainer);
      inflateNativeAd(nativeAd);
    }
  }

  @Override
  public void displayAd(@NonNull NativeExpressAdView nativeExpressAdView) {
    if (FragmentUtils.isAttached(this)) {
      AnimationUtils.enableChangingTransition(adContainer);
      // The express view is added as it is, unlike the NativeAd branch, which inflates its own
      // layout.
      adContainer.addView(nativeExpressAdView);
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // Only the hide-notification switch registers this listener, in setupNotificationPanel, but
    // the id is still checked before acting.
    if (compoundButton.getId() == R.id.switch_hide_notification_icon) {
      if (isChecked)
        presenter.enableHideNotificationIcon();
      else
        presenter.disableHideNotificationIcon();
    }
  }

  @Override
  public void removeNativeAd() {
    if (FragmentUtils.isAttached(this)) {
      // The whole container is removed rather than emptied, so no blank ad space stays in the
      // layout.
      ViewUtils.removeView(adContainer);
    }
  }

  @Override
  public void removeMissingTriggersMessage() {
    ViewUtils.removeView(missingTriggersView);
  }

  @Override
  public void showNoAppFoundToViewWebPageMessage() {
    Snackbar.make(coordinatorLayout, R.string.no_suitable_app_found, Snackbar.LENGTH_SHORT).show();
  }
  //endregion

  //region HELPER METHODS
  @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
  void startService() {
    presenter.startService();
  }

  /**
   * ACTION_MANAGE_OVERLAY_PERMISSION exists from API 23. The "package:" URI opens the overlay
   * setting for this app's package.
   */
  @TargetApi(Build.VERSION_CODES.M)
  private Intent createOverlayPermissionIntent(Context context) {
    Uri uri = Uri.parse("package:" + context.getPackageName());
    return new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
  }

  private void setOverlaySize(int sizePx) {
    // Width and height get the same pixel value, so the preview stays square, and setLayoutParams
    // triggers a relayout.
    ViewGroup.LayoutParams layoutParams = imageViewOverlay.getLayoutParams();
    layoutParams.width = sizePx;
    layoutParams.height = sizePx;
    imageViewOverlay.setLayoutParams(layoutParams);
  }

  /**
   * Order: the toggle button reflects the current service state, and the buttons combo is always
   * set up. The other three panels are wired only when rooted and removed otherwise. The optional
   * message comes last.
   */
  private void initViews(View rootView) {
    updateServiceToggleButton(presenter.isServiceRunning());

    setupButtonsCombo(rootView);

    if (presenter.isRooted) {
      setupOverlay();
      setupNotificationPanel(rootView);
      setupShakeDevicePanels(rootView);
    } else {
      ViewUtils.removeView(rootView.findViewById(R.id.overlay_button));
      ViewUtils.removeView(rootView.findViewById(R.id.notification));
      ViewUtils.removeView(rootView.findViewById(R.id.shake_device));
    }

    if (presenter.shouldShowMissingTriggersMessage()) {
      missingTriggersView = View.inflate(getActivity(), R.layout.message_missing_triggers, null);
      setupMissingTriggersMessage();
      // Index 2 places the message after the first two children of the main container, so the
      // container must already have at least two children.
      containerMain.addView(missingTriggersView, 2);
    }
  }

  private void setupMissingTriggersMessage() {
    ImageView closeView = (ImageView) missingTriggersView.findViewById(R.id.close);
    TextView actionView = (TextView) missingTriggersView.findViewById(R.id.action);
    TextView reasonView = (TextView) missingTriggersView.findViewById(R.id.label_reason);

    // From Lollipop on, the message says the device is unsupported and the action button closes
    // it, so the separate close icon is hidden. On older versions it says the device is not rooted
    // and the action opens a rooting guide. A 16dp start margin is added there, and the tinted
    // close icon is shown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      reasonView.setText(R.string.unsupported_device);
      actionView.setText(R.string.string_close);
      actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          removeMissingTriggersMessage();
        }
      });
      closeView.setVisibility(View.GONE);
    } else {
      reasonView.setText(R.string.device_not_rooted);
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) actionView.getLayoutParams();
      // For example, at a screen density of 2.0 this gives a margin of 32 pixels.
      layoutParams.leftMargin = (int) SizeUtils.convertDpToPixel(16.0F, missingTriggersView.getContext());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // setMarginStart exists from API 17. It sets the same value as the start margin so
        // right-to-left layouts get the spacing too.
        layoutParams.setMarginStart(layoutParams.leftMargin);
      }
      actionView.setLayoutParams(layoutParams);
      actionView.setText(R.string.how_to_root);
      actionView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          presenter.openRootHowTo(view.getContext());
        }
      });
      closeView.setVisibility(View.VISIBLE);
      int colorOnPrimary = ContextCompat.getColor(getActivity(), R.color.md_light_secondary);
      closeView.setImageDrawable(DrawableUtils.getColoredDrawable(getActivity(),
          R.drawable.ic_close_white_24dp, colorOnPrimary));
      closeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          removeMissingTriggersMessage();
        }
      });
    }

    // The don't-show-again link is wired in both branches and only opens the presenter's dialog;
    // the message itself stays until closed.
    missingTriggersView.findViewById(R.id.dont_show_again).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.showDontShowAgainDialog(view.getContext());
          }
        }
    );
  }

  private void setupButtonsCombo(View rootView) {
    // This looks up the same view ButterKnife binds to panelButtonsCombo. A final local is needed
    // for the anonymous click listener.
    final IExpansionPanel buttonsComboPanel = (IExpansionPanel)
        rootView.findViewById(R.id.buttons_combo);
    buttonsComboPanel.setTitle(getString(R.string.buttons_combo));
    boolean isButtonsComboEnabled = presenter.isButtonsComboEnabled();
    updatePanelState(isButtonsComboEnabled, buttonsComboPanel);

    buttonsComboPanel.setNegativeButton(getString(R.string.watch_video_tutorial),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.openTriggersTutorial(view.getContext());
          }
        }
    );

    // This only sets the first label. After a click, updatePanelState keeps it in step with the
    // stored state.
    buttonsComboPanel.setPositiveButton(
        isButtonsComboEnabled ? getString(R.string.turn_off) : getString(R.string.turn_on),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // After toggling, the state is read back from the presenter instead of being flipped
            // locally, so the panel shows what was stored.
            presenter.toggleButtonsCombo();
            updatePanelState(presenter.isButtonsComboEnabled(), buttonsComboPanel);
            buttonsComboPanel.collapse();
          }
        }
    );

    TextView stepsView = (TextView) rootView.findViewById(R.id.trigger_steps);
    stepsView.setText(presenter.getTriggerSteps());
  }

  /**
   * The overlay preview's background must be a GradientDrawable, because it is cast so it can be
   * tinted with the theme's colorPrimary. Then both seek bars are restored.
   */
  private void setupOverlay() {
    setupOverlayButtonPanel();

    ((GradientDrawable) imageViewOverlay.getBackground()).setColor(
        UIUtils.getThemeColor(getActivity(), R.attr.colorPrimary));

    setupOverlaySizeSeekBar();
    setupOverlayOpacitySeekBar();
  }

  private void setupOverlaySizeSeekBar() {
    // Progress is restored before the listener is attached, so this programmatic change is never
    // written back. The preview size is set directly afterwards.
    seekBarOverlaySize.setProgress(presenter.getOverlayButtonSize());
    seekBarOverlaySize.setOnSeekBarChangeListener(this);
    setOverlaySize(presenter.getOverlayButtonSizePx(getActivity()));
  }

  private void setupOverlayOpacitySeekBar() {
    // Same order as the size bar: restore the progress, attach the listener, then apply the stored
    // alpha to the preview.
    seekBarOverlayOpacity.setProgress(presenter.getOverlayButtonOpacity());
    seekBarOverlayOpacity.setOnSeekBarChangeListener(this);
    setOverlayOpacity(presenter.getOverlayOpacity());
  }

  private void setupOverlayButtonPanel() {
    panelOverlayButton.setTitle(getString(R.string.overlay_button));
    boolean isOverlayButtonEnabled = presenter.isOverlayButtonEnabled(getActivity());
    updatePanelState(isOverlayButtonEnabled, panelOverlayButton);

    panelOverlayButton.setNegativeButton(getString(R.string.watch_video_tutorial),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.openOverlayButtonVideo(view.getContext());
          }
        }
    );

    String label = isOverlayButtonEnabled ? getString(R.string.turn_off) : getString(R.string.turn_on);
    // Unlike the other panels, this click does not update the panel itself. The presenter answers
    // through requestDrawOverlayPermission or the onOverlayButtonTrigger callbacks, which refresh
    // and collapse it.
    panelOverlayButton.setPositiveButton(label, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        presenter.requestOverlayButton(TriggersFragment.this);
      }
    });
  }

  private void setupNotificationPanel(View rootView) {
    final IExpansionPanel notificationPanel = (IExpansionPanel)
        rootView.findViewById(R.id.notification);
    notificationPanel.setTitle(getString(R.string.notification));
    boolean isNotificationEnabled = presenter.isNotificationEnabled();
    updatePanelState(isNotificationEnabled, notificationPanel);
    notificationPanel.setNegativeButton(getString(R.string.watch_video_tutorial),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.openTriggersTutorial(view.getContext());
          }
        }
    );

    notificationPanel.setPositiveButton(
        isNotificationEnabled ? getString(R.string.turn_off) : getString(R.string.turn_on),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Same toggle, read back and collapse pattern as the buttons combo and shake panels.
            presenter.toggleNotification();
            updatePanelState(presenter.isNotificationEnabled(), notificationPanel);
            notificationPanel.collapse();
          }
        }
    );

    // The stored value is applied before the listener is attached, so restoring it does not call
    // the presenter's enable or disable methods.
    switchHideNotificationIcon.setChecked(presenter.isHideNotificationIconEnabled());
    switchHideNotificationIcon.setOnCheckedChangeListener(this);
  }

  private void setupShakeDevicePanels(View rootView) {
    setupShakeDevicePanel((IExpansionPanel) rootView.findViewById(R.id.shake_device));
    setupShakeForceSpinner((Spinner) rootView.findViewById(R.id.spinner_shake_force));
  }

  private void setupShakeDevicePanel(final IExpansionPanel shakeDevicePanel) {
    shakeDevicePanel.setTitle(getString(R.string.shake_device));
    boolean isShakeDeviceEnabled = presenter.isShakeEnabled();
    updatePanelState(isShakeDeviceEnabled, shakeDevicePanel);

    shakeDevicePanel.setNegativeButton(getString(R.string.watch_video_tutorial),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.openShakeVideo(view.getContext());
          }
        }
    );

    shakeDevicePanel.setPositiveButton(
        isShakeDeviceEnabled ? getString(R.string.turn_off) : getString(R.string.turn_on),
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            presenter.toggleShake();
            updatePanelState(presenter.isShakeEnabled(), shakeDevicePanel);
            shakeDevicePanel.collapse();
          }
        }
    );
  }

  private void setupShakeForceSpinner(Spinner spinnerShakeForce) {
    // The labels must be built before getStrengthLabels is read for the adapter.
    presenter.initStrengthLabels(getActivity());

    spinnerShakeForce.setAdapter(new ArrayAdapter<>(getActivity(),
        android.R.layout.simple_dropdown_item_1line, presenter.getStrengthLabels()));
    // The spinner position is the index into the presenter's label list. A Spinner can report the
    // initial selection after layout, which passes the stored index back to setShakeForce.
    spinnerShakeForce.setSelection(presenter.getShakeForceIndex());
    spinnerShakeForce.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        presenter.setShakeForce(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        // ignored
      }
    });
  }

  private void setOverlayOpacity(float opacityLevel) {
    // View alpha runs from 0 (invisible) to 1 (opaque), so getOverlayOpacity is expected to return
    // a value in that range.
    imageViewOverlay.setAlpha(opacityLevel);
  }

  /**
   * Used for every panel. True shows "on" with a turn-off action.
   */
  private void updatePanelState(boolean isEnabled, IExpansionPanel panel) {
    // Only the subtitle and the positive label change; expanding or collapsing the panel is left
    // to the caller.
    panel.setSubTitle(isEnabled ? getString(R.string.on) : getString(R.string.off));
    panel.setPositiveButtonLabel(isEnabled ?
        getString(R.string.turn_off) : getString(R.string.turn_on));
  }

  private void updateServiceToggleButton(boolean isRunning) {
    // Running gives the stop label on the theme accent colour; stopped gives the start label on
    // the primary colour.
    int labelRid = isRunning ? R.string.stop_service : R.string.start_service;

    int bgColorAttr;
    if (isRunning) {
      bgColorAttr = R.attr.colorAccent;
    } else {
      bgColorAttr = R.attr.colorPrimary;
    }

    int bgColor = UIUtils.getThemeColor(getActivity(), bgColorAttr);
    serviceToggleButton.setText(labelRid);
    serviceToggleButton.setBackgroundColor(bgColor);
  }

  private void inflateNativeAd(NativeAd nativeAd) {
    // Inflated without a parent, so the view gets its layout params when it is added to
    // adContainer.
    View adView = View.inflate(getActivity(), R.layout.native_ad_triggers, null);

    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
    // Icon images are fetched by the Facebook SDK helper straight into their image views.
    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

    ImageView nativeChoicesIcon = (ImageView) adView.findViewById(R.id.native_ad_choices_icon);
    NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), nativeChoicesIcon);

    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
    nativeAdTitle.setText(nativeAd.getAdTitle());

    TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.native_ad_call_to_action);
    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

    TextView nativeAdSubtitle = (TextView) adView.findViewById(R.id.native_ad_subtitle);
    String adSubtitle = nativeAd.getAdSubtitle();
    nativeAdSubtitle.setText(adSubtitle);
    // An empty subtitle hides its text view, so no blank line is left under the title.
    if (StringUtils.isEmpty(adSubtitle)) nativeAdSubtitle.setVisibility(View.GONE);

    adContainer.addView(adView);
    // The whole container is registered for ad interaction, not only the call-to-action text.
    nativeAd.registerViewForInteraction(adContainer);
  }
  //endregion
}
