/*
 * Connects a RateDialog to its inflated layout. The constructor assigns the four view fields and
 * attaches click listeners that forward the two star buttons to rate and the feedback button to
 * sendFeedback. unbind reverses this, clearing fields and listeners, and can run once.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

public class RateDialog_ViewBinding<T extends RateDialog> implements Unbinder {
  protected T target;

  private View rate5View;

  private View rate4View;

  private View sendFeedbackView;

  @UiThread
  public RateDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // The description strings name the field or method in the error thrown when a required view is
    // missing from the layout.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rate_5_stars, "field 'rate5' and method 'rate'");
    target.rate5 = Utils.castView(view, R.id.rate_5_stars, "field 'rate5'", TextView.class);
    // Kept so unbind can detach this listener later.
    rate5View = view;
    // A debouncing listener drops a click that follows another too quickly, so a double tap does
    // not open the store twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_4_stars, "field 'rate4' and method 'rate'");
    target.rate4 = Utils.castView(view, R.id.rate_4_stars, "field 'rate4'", TextView.class);
    rate4View = view;
    // Both star buttons call the same rate method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rate(p0);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'sendFeedback'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedback(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.version = null;
    target.rate5 = null;
    target.rate4 = null;
    target.imageView = null;

    // Listeners are removed so the views no longer hold references back to the dialog.
    rate5View.setOnClickListener(null);
    rate5View = null;
    rate4View.setOnClickListener(null);
    rate4View = null;
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;

    this.target = null;
  }
}
