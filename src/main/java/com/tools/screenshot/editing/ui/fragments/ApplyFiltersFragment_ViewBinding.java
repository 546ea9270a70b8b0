/*
 * Binds the views of an ApplyFiltersFragment layout to the fragment's fields and its click
 * methods. The constructor, run on the UI thread, finds each required view by id in the source
 * view, casts it to the field's type and assigns it. It also attaches debounced click listeners
 * that call showApplied and chooseFilter on the fragment. The two clicked views are kept in
 * private fields so unbind can later detach their listeners, null every bound field and drop the
 * target.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tools.screenshot.R;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ApplyFiltersFragment_ViewBinding<T extends ApplyFiltersFragment> implements Unbinder {
  protected T target;

  private View showAppliedView;

  private View chooseFilterView;

  @UiThread
  public ApplyFiltersFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", GPUImageView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    // show_applied is both a field and a click target, so it is found once as a plain View, cast
    // to TextView for the field and kept for listener removal; the description string names both
    // uses for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.show_applied, "field 'showApplied' and method 'showApplied'");
    target.showApplied = Utils.castView(view, R.id.show_applied, "field 'showApplied'", TextView.class);
    showAppliedView = view;
    // The debouncing listener ignores further clicks that arrive in quick succession, so a rapid
    // double tap does not call showApplied twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showApplied();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.containerProgressBar = Utils.findRequiredViewAsType(source, R.id.container_progress_bar, "field 'containerProgressBar'", ViewGroup.class);
    target.textViewPercentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'textViewPercentage'", TextView.class);
    // choose_filter is bound only for its click; the fragment gets no field for it, so just the
    // listener and the kept view need cleaning up.
    view = Utils.findRequiredView(source, R.id.choose_filter, "method 'chooseFilter'");
    chooseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is nulled at the end of unbind, so a second call lands
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.seekBar = null;
    target.showApplied = null;
    target.root = null;
    target.containerProgressBar = null;
    target.textViewPercentage = null;

    // Listeners are removed from the kept views so these views no longer reference the fragment
    // after unbinding.
    showAppliedView.setOnClickListener(null);
    showAppliedView = null;
    chooseFilterView.setOnClickListener(null);
    chooseFilterView = null;

    this.target = null;
  }
}
