/*
 * Connects the activity's five view fields to views in the inflated layout by id, and clears them
 * again on unbind.
 */
package com.tools.screenshot.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.R;

public class AppWidgetUpdateHandlerActivity_ViewBinding<T extends AppWidgetUpdateHandlerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppWidgetUpdateHandlerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // When an id is missing, findRequiredView calls throw an exception naming the quoted field, so
    // a layout change shows up at bind time.
    target.imageViewIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageViewIcon'", ImageView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.status, "field 'textViewStatus'", TextView.class);
    target.viewProgress = Utils.findRequiredView(source, R.id.progress_bar, "field 'viewProgress'");
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", NativeExpressAdView.class);
    target.viewContainerStatus = Utils.findRequiredView(source, R.id.container_status, "field 'viewContainerStatus'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageViewIcon = null;
    target.textViewStatus = null;
    target.viewProgress = null;
    target.adView = null;
    target.viewContainerStatus = null;

    this.target = null;
  }
}
