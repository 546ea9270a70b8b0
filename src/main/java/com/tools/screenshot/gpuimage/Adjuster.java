/*
 * Contract for turning a 0 to 100 percentage into settings on a GPUImage filter.
 */
package com.tools.screenshot.gpuimage;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

interface Adjuster<T extends GPUImageFilter> {

    void apply(@NonNull T filter, @IntRange(from=0, to=100) int percentage);
}
