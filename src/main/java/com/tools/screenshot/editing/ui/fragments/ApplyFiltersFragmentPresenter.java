/*
 * Keeps two parallel lists in step: appliedFilters (type and percentage) and the
 * GPUImageFilterGroup's filters, so index i in each refers to the same filter. Adding appends to
 * both, removing drops the same positions from both, and adjusting replaces only the last entry in
 * the group and its stored percentage. filterWrapper caches the wrapper for the most recent filter
 * and is rebuilt on demand after removals. saveState writes the list as a parcelable array, and
 * restoreState replays it in order through the same add path.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tools.screenshot.bottomsheetdialogs.AppliedFiltersDialog;
import com.tools.screenshot.bottomsheetdialogs.FilterSelectorDialog;
import com.tools.screenshot.editing.EditingComponent;
import com.tools.screenshot.gpuimage.FilterType;
import com.tools.screenshot.gpuimage.FilterWrapper;
import com.tools.screenshot.gpuimage.GPUImageFilterUtils;
import com.tools.screenshot.helpers.ui.dialogs.ChangesNotSavedDialog;
import com.tools.screenshot.views.ApplyFiltersFragmentView;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Presenter for applying filters
 */
public class ApplyFiltersFragmentPresenter extends AbstractBitmapSaverPresenter {

    /**
     * Selections from the filter dialog go through the same applyFilter path as selections from
     * the fragment.
     */
    private final FilterSelectorDialog.Listener filterListener = new FilterSelectorDialog.Listener() {
        @Override public void onSelected(@NonNull FilterType filterType) {
            applyFilter(filterType);
        }
    };
    /**
     * Parallel to filterGroup.getFilters(); its last entry is the one the seek bar adjusts.
     */
    private final LinkedList<FilterData> appliedFilters = new LinkedList<>();
    private final GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
    private final WeakReference<ApplyFiltersFragmentView> viewRef;
    /**
     * Wrapper of the most recent filter; set to null when filters are removed and recreated lazily
     * in adjustLastFilter.
     */
    private FilterWrapper filterWrapper;
    @Inject ChangesNotSavedDialog changesNotSavedDialog;

    ApplyFiltersFragmentPresenter(ApplyFiltersFragmentView view) {
        super(view);
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * super comes first so the base builders are injected and the save listener attached, then the
     * dialog field here is filled.
     */
    @Override public void init(EditingComponent editingComponent) {
        super.init(editingComponent);
        editingComponent.inject(this);
    }

    /**
     * Apply the given filter
     */
    void applyFilter(@NonNull FilterType filterType) {
        ApplyFiltersFragmentView view = viewRef.get();
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                // A new filter starts at 50: the wrapper is adjusted to 50 only if it can adjust,
                // but 50 is recorded either way.
                filterWrapper = FilterWrapper.fromType(context, filterType);
                // reset and default adjust amount
                if (filterWrapper.canAdjust()) {
                    filterWrapper.adjust(50);
                }
                filterGroup.addFilter(filterWrapper.getFilter());
                appliedFilters.add(new FilterData(filterType, 50));
                refreshView(view);
            }
        }
    }

    int appliedFilterCount() {
        return appliedFilters.size();
    }

    void showFilterSelector() {
        ApplyFiltersFragmentView view = viewRef.get();
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                FilterSelectorDialog.create(context, filterListener, appliedFilters).show();
            }
        }
    }

    void showAppliedFilters() {
        Context context = getContext();
        if (context != null) {
            AppliedFiltersDialog.Listener listener = new AppliedFiltersDialog.Listener() {
                @Override public void remove(@NonNull Set<Integer> positions) {
                    ApplyFiltersFragmentView view = viewRef.get();
                    if (view != null) {
                        for (Integer position : positions) {
                            // intValue selects List.remove(int), which removes by index. Passing
                            // the Integer would call remove(Object) on appliedFilters and match
                            // nothing by position.
                            filterGroup.getFilters().remove(position.intValue());
                            appliedFilters.remove(position.intValue());
                        }
                        // The group renders its merged list, which must be rebuilt after filters
                        // are removed from it.
                        filterGroup.updateMergedFilters();
                        // the wrapper may belong to a removed filter; rebuild it for the new last one when adjusting
                        filterWrapper = null;
                        refreshView(view);
                    }
                }
            };
            new AppliedFiltersDialog(context, appliedFilters, listener).show();
        }
    }

    /**
     * Expects at least one applied filter, since getLast throws on an empty list. With no context
     * and no cached wrapper, the call does nothing.
     */
    void adjustLastFilter(int percent) {
        if (filterWrapper == null) {
            Context context = getContext();
            if (context != null) {
                filterWrapper = FilterWrapper.fromType(context, appliedFilters.getLast().getFilterType());
            }
        }
        if (filterWrapper != null) {
            if (filterWrapper.canAdjust()) {
                filterWrapper.adjust(percent);
            }
            // Replaces the filter even when it cannot adjust. Dragging to 73 adjusts the wrapper
            // to 73 and stores 73 in the last FilterData, which saveState later persists.
            replaceLastFilter(filterWrapper.getFilter());
            appliedFilters.getLast().setPercentage(percent);
        }
    }

    void saveState(@NonNull Bundle bundle) {
        // The key "applied" must match the one read in restoreState.
        bundle.putParcelableArray("applied", appliedFilters.toArray(new FilterData[appliedFilters.size()]));
    }

    /**
     * Each saved entry is replayed in order: a fresh wrapper adjusted to its saved percentage is
     * appended to the group and the list. Entries are skipped when there is no context, and
     * filterWrapper ends up as the last restored filter.
     */
    void restoreState(@Nullable Bundle bundle) {
        if (bundle != null) {
            Parcelable[] parcelableArray = bundle.getParcelableArray("applied");
            if (parcelableArray != null && parcelableArray.length > 0) {
                for (Parcelable parcelable : parcelableArray) {
                    if (parcelable instanceof FilterData) {
                        FilterData filterData = (FilterData) parcelable;
                        Context context = getContext();
                        if (context != null) {
                            filterWrapper = FilterWrapper.fromType(context, filterData.getFilterType());
                            if (filterWrapper.canAdjust()) {
                                filterWrapper.adjust(filterData.getPercentage());
                            }
                            filterGroup.addFilter(filterWrapper.getFilter());
                            appliedFilters.add(filterData);
                        }
                    }
                }
                if (!appliedFilters.isEmpty()) {
                    ApplyFiltersFragmentView view = viewRef.get();
                    if (view != null) {
                        refreshView(view);
                    }
                }
            }
        }
    }

    void confirmDiscard(@NonNull Context context, @NonNull DialogInterface.OnClickListener okListener) {
        changesNotSavedDialog.show(context, okListener);
    }

    @Nullable private Context getContext() {
        ApplyFiltersFragmentView view = viewRef.get();
        return view != null ? view.getContext() : null;
    }

    /**
     * With an empty list the seek bar is hidden at 0 and the title is left unchanged; otherwise
     * the title and seek bar follow the last filter.
     */
    private void refreshView(@NonNull ApplyFiltersFragmentView view) {
        view.invalidateMenu();
        view.setGroup(filterGroup);
        FilterData filterData = appliedFilters.peekLast();
        view.setAdjustable(
            filterData != null && GPUImageFilterUtils.isAdjustable(filterData.getFilterType()),
            filterData != null ? filterData.getPercentage() : 0);
        Context context = getContext();
        if (context != null && filterData != null) {
            view.updateTitle(FilterType.getFilterName(context, filterData.getFilterType()));
        }
    }

    private void replaceLastFilter(GPUImageFilter filter) {
        List<GPUImageFilter> filters = filterGroup.getFilters();
        // Relies on the group having at least one filter; size() - 1 is the most recent one.
        filters.set(filters.size() - 1, filter);
        // The group renders its merged list, which has to follow the replaced filter.
        filterGroup.updateMergedFilters();
        ApplyFiltersFragmentView view = viewRef.get();
        if (view != null) {
            view.setGroup(filterGroup);
        }
    }

    /**
     * Equality and hash use only the filter type, so two entries of the same type with different
     * percentages compare equal.
     */
    public static class FilterData implements Parcelable {

        public static final Creator<FilterData> CREATOR = new Creator<FilterData>() {
            @Override public FilterData createFromParcel(Parcel parcel) {
                return parcel != null ? new FilterData(parcel) : null;
            }

            @Override public FilterData[] newArray(int i) {
                return new FilterData[i];
            }
        };
        private FilterType filterType;
        private int percentage = 0;

        /**
         * Reads the two-element array written by writeToParcel, in order [filterType, percentage];
         * a null percentage becomes 0.
         */
        private FilterData(Parcel in) {
            Object[] data = in.readArray(FilterData.class.getClassLoader());
            filterType = (FilterType) data[0];
            Integer percentage = (Integer) data[1];
            this.percentage = percentage != null ? percentage : 0;
        }

        FilterData(@NonNull FilterType filterType, int percentage) {
            this.filterType = filterType;
            this.percentage = percentage;
        }

        @Override public int describeContents() {
            return 0;
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            // The element order here must match the indexes read in the Parcel constructor.
            dest.writeArray(new Object[]{filterType, percentage});
        }

        @Override public int hashCode() {
            return filterType.hashCode();
        }

        @Override public boolean equals(Object o) {
            return o instanceof FilterData && this.filterType.equals(((FilterData) o).getFilterType());
        }

        public FilterData(@NonNull FilterType filterType) {
            this(filterType, 0);
        }

        void setPercentage(int percentage) {
            this.percentage = percentage;
        }

        int getPercentage() {
            return percentage;
        }

        public FilterType getFilterType() {
            return filterType;
        }
    }
}
