/*
 * Linear interpolation helpers for adjusters; for example, 50 between 0.0 and 2.0 gives 1.0.
 */
package com.tools.screenshot.gpuimage;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

abstract class BaseAdjuster<T extends GPUImageFilter> implements Adjuster<T> {

    float interpolateFloat(final int percentage, final float min, final float max) {
        return min + (max - min) * percentage / 100.0f;
    }

    int interpolateInt(final int percentage, final int min, final int max) {
        // Integer division truncates: 33 percent of 0 to 10 gives 330 / 100 = 3.
        return min + (max - min) * percentage / 100;
    }
}
