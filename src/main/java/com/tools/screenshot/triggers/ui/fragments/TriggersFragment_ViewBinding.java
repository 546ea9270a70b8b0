/*
 * Binds TriggersFragment's view fields to the views of its inflated layout and wires the service
 * toggle button's click to toggleService. The constructor looks up each view by id and assigns it
 * to the target. unbind clears every field, detaches the click listener and drops the target, and
 * it can run only once.
 */
package com.tools.screenshot.triggers.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.screenshot.R;
import com.tools.screenshot.widgets.IExpansionPanel;

public class TriggersFragment_ViewBinding<T extends TriggersFragment> implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it attached.
   */
  private View serviceToggleView;

  @UiThread
  public TriggersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or the view has the wrong type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    View view;
    // Looked up once and used both for the field and for the click listener, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_service_toggle, "field 'serviceToggleButton' and method 'toggleService'");
    target.serviceToggleButton = Utils.castView(view, R.id.btn_service_toggle, "field 'serviceToggleButton'", Button.class);
    serviceToggleView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive immediately after a handled one,
    // so a quick double tap calls toggleService once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleService();
      }
    });
    target.panelButtonsCombo = Utils.findRequiredViewAsType(source, R.id.buttons_combo, "field 'panelButtonsCombo'", IExpansionPanel.class);
    target.panelOverlayButton = Utils.findRequiredViewAsType(source, R.id.overlay_button, "field 'panelOverlayButton'", IExpansionPanel.class);
    target.switchHideNotificationIcon = Utils.findRequiredViewAsType(source, R.id.switch_hide_notification_icon, "field 'switchHideNotificationIcon'", SwitchCompat.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", FrameLayout.class);
    target.seekBarOverlaySize = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'seekBarOverlaySize'", SeekBar.class);
    target.seekBarOverlayOpacity = Utils.findRequiredViewAsType(source, R.id.sb_opacity, "field 'seekBarOverlayOpacity'", SeekBar.class);
    target.imageViewOverlay = Utils.findRequiredViewAsType(source, R.id.iv_overlay, "field 'imageViewOverlay'", ImageView.class);
    target.containerMain = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'containerMain'", ViewGroup.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.serviceToggleButton = null;
    target.panelButtonsCombo = null;
    target.panelOverlayButton = null;
    target.switchHideNotificationIcon = null;
    target.coordinatorLayout = null;
    target.adContainer = null;
    target.seekBarOverlaySize = null;
    target.seekBarOverlayOpacity = null;
    target.imageViewOverlay = null;
    target.containerMain = null;

    // Detaching the listener stops the button's anonymous listener from keeping the fragment
    // reachable after unbind.
    serviceToggleView.setOnClickListener(null);
    serviceToggleView = null;

    this.target = null;
  }
}
