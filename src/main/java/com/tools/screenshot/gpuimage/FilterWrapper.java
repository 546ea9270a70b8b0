/*
 * Pairs a newly built GPUImage filter with the optional adjuster for its type, so callers can
 * check canAdjust and then set the filter's strength with a value from 0 to 100.
 */
package com.tools.screenshot.gpuimage;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class FilterWrapper {

    private @NonNull GPUImageFilter filter;
    private @NonNull FilterType filterType;
    /**
     * Null when AdjusterFactory returns none for the type; canAdjust and adjust both test this
     * field.
     */
    private @Nullable Adjuster adjuster;

    public static @NonNull FilterWrapper fromType(final @NonNull Context context, final @NonNull FilterType filterType) {
        final GPUImageFilter filter = GPUImageFilterUtils.createFilter(context, filterType);
        final Adjuster adjuster = AdjusterFactory.getAdjuster(filterType);
        return new FilterWrapper(filter, filterType, adjuster);
    }

    private FilterWrapper(final @NonNull GPUImageFilter filter, final @NonNull FilterType filterType,
                          final @Nullable Adjuster adjuster) {
        this.filter = filter;
        this.filterType = filterType;
        this.adjuster = adjuster;
    }

    public boolean canAdjust() {
        return adjuster != null;
    }

    public void adjust(final @IntRange(from=0, to=100) int percentage) {
        if (adjuster == null) {
            // Callers must check canAdjust first; adjust on a filter that cannot be adjusted
            // throws instead of doing nothing.
            throw new IllegalStateException("adjust called for filter that cannot be adjusted");
        }

        adjuster.apply(filter, percentage);
    }

    public @NonNull GPUImageFilter getFilter() {
        return filter;
    }
}
