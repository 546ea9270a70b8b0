/*
 * Binds the message text view of a ScreenshotProgressDialog.Builder from its inflated layout;
 * unbind clears that field and the builder reference, and a second call throws.
 */
package com.tools.screenshot.helpers.ui.dialogs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

public final class ScreenshotProgressDialog$Builder_ViewBinding implements Unbinder {
  private ScreenshotProgressDialog.Builder builder;

  @UiThread
  public ScreenshotProgressDialog$Builder_ViewBinding(ScreenshotProgressDialog.Builder builder,
      View source) {
    this.builder = builder;

    // The message view is required; the description names the field in the error if the layout
    // lacks it.
    builder.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    ScreenshotProgressDialog.Builder builder = this.builder;
    // A null builder means unbind already ran.
    if (builder == null) throw new IllegalStateException("Bindings already cleared.");

    builder.message = null;

    this.builder = null;
  }
}
