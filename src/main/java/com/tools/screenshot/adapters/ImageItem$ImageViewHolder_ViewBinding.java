/*
 * Looks up the image, selection overlay and select icon views for an ImageViewHolder, casting two
 * of them to ImageView. On unbind it nulls them so a released holder keeps no views.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

public class ImageItem$ImageViewHolder_ViewBinding<T extends ImageItem.ImageViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ImageItem$ImageViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    target.selected = Utils.findRequiredView(source, R.id.selected, "field 'selected'");
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the target reference is cleared at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.image = null;
    target.selected = null;
    target.imageSelect = null;

    this.target = null;
  }
}
