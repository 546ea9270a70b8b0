/*
 * Contract for a filter screen that, beyond saving bitmaps, refreshes its menu, shows an
 * adjustable control, applies a filter group and sets titles.
 */
package com.tools.screenshot.views;

import android.content.Context;
import android.support.annotation.NonNull;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public interface ApplyFiltersFragmentView extends BitmapSaverView {
    void invalidateMenu();

    Context getContext();

    void setAdjustable(boolean visible, int progress);

    void setGroup(GPUImageFilterGroup group);

    void updateTitle(@NonNull String title);
}
