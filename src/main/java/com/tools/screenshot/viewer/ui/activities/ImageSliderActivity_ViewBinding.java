/*
 * Butter Knife binding for ImageSliderActivity. The constructor writes three looked-up views into
 * the activity's fields, and unbind nulls them so the activity stops holding its views.
 */
package com.tools.screenshot.viewer.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

/**
 * Binds the activity's pager, loading and no-images views to the layout; unbind clears them again.
 */
public class ImageSliderActivity_ViewBinding<T extends ImageSliderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageSliderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws an exception naming the field when the id is absent from the layout,
    // so a layout lacking any of these ids cannot be bound.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.loading = Utils.findRequiredView(source, R.id.view_loading, "field 'loading'");
    target.viewNoImages = Utils.findRequiredView(source, R.id.no_images, "field 'viewNoImages'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.loading = null;
    target.viewNoImages = null;

    this.target = null;
  }
}
