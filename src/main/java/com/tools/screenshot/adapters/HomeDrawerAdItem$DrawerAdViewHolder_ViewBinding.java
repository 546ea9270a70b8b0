/*
 * Binds the ad drawer row's badge container into its view holder and clears it again on unbind. A
 * second unbind throws, because the target reference is nulled after the first.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

public class HomeDrawerAdItem$DrawerAdViewHolder_ViewBinding<T extends HomeDrawerAdItem.DrawerAdViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeDrawerAdItem$DrawerAdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws an exception naming the field if the layout lacks this view.
    target.badge = Utils.findRequiredView(source, R.id.material_drawer_badge_container, "field 'badge'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.badge = null;

    this.target = null;
  }
}
