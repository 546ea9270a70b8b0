/*
 * Offers every FilterType as a choice in a bottom sheet. A type is shown as selected when it
 * already appears in the applied list, and GPUImageFilterUtils decides whether it is adjustable.
 * Because the constructor is private, the dialog can only be built through create, which sets the
 * title, the items and a click handler. Tapping a row reports its filter type to the listener and
 * closes the dialog.
 */
package com.tools.screenshot.bottomsheetdialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter_extensions.dialog.FastAdapterBottomSheetDialog;
import com.tools.screenshot.R;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragmentPresenter;
import com.tools.screenshot.gpuimage.FilterType;
import com.tools.screenshot.gpuimage.GPUImageFilterUtils;
import com.tools.screenshot.utils.SizeUtils;

import java.util.List;

public class FilterSelectorDialog extends FastAdapterBottomSheetDialog<FilterItem> {

    public interface Listener {
        void onSelected(@NonNull FilterType filterType);
    }

    public static FastAdapterBottomSheetDialog<FilterItem> create(
            @NonNull final Context context,
            @NonNull final Listener listener,
            @Nullable List<ApplyFiltersFragmentPresenter.FilterData> filtersApplied) {

        // The dialog is held in a final local so the anonymous click handler can dismiss it.
        final FilterSelectorDialog dialog = new FilterSelectorDialog(context);
        return dialog
                .withTitle(R.string.select)
                .withItems(createItems(context, filtersApplied))
                .withOnClickListener(new FastAdapter.OnClickListener() {
                    @Override
                    public boolean onClick(View v, IAdapter adapter, IItem item, int position) {
                        return selectItem(v, adapter, (FilterItem) item, position);
                    }

                    public boolean selectItem(View v, IAdapter<FilterItem> adapter, FilterItem item, int position) {
                        // The listener is called before dismiss. Any row can be chosen, including
                        // one already applied, and returning true marks the click as handled.
                        listener.onSelected(item.getFilterType());
                        dialog.dismiss();
                        return true;
                    }
                });
    }

    /**
     * Builds one item per enum value in declaration order. A null list marks nothing as selected.
     * Each match builds a temporary FilterData for the type and relies on FilterData's equals
     * inside contains.
     */
    private static FilterItem[] createItems(Context context, List<ApplyFiltersFragmentPresenter.FilterData> filters) {
        FilterType[] filterTypes = FilterType.values();
        FilterItem[] items = new FilterItem[filterTypes.length];

        boolean selected;

        ApplyFiltersFragmentPresenter.FilterData filterData;
        FilterType filterType;
        for (int i = 0; i < filterTypes.length; i++) {
            filterType = filterTypes[i];

            filterData = new ApplyFiltersFragmentPresenter.FilterData(filterType);
            selected = (filters != null) && filters.contains(filterData);

            boolean isAdjustable = GPUImageFilterUtils.isAdjustable(filterType);

            items[i] = new FilterItem(filterType, FilterType.getFilterName(context, filterType), selected, isAdjustable);
        }
        return items;
    }

    private FilterSelectorDialog(Context context) {
        super(context);

        // The padding is applied in the constructor, before create adds the title and items.
        configureRecyclerView();
    }

    private void configureRecyclerView() {
        RecyclerView recyclerView = getRecyclerView();
        // 8dp is converted to pixels for the device and applied to the top and bottom only.
        int padding = (int) SizeUtils.convertDpToPixel(8, getContext());
        recyclerView.setPadding(
                0,
                padding,
                0,
                padding
        );
    }
}
