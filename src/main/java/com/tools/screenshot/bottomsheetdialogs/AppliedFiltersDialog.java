/*
 * Lists the applied filters in a bottom sheet, one row per filter in the order given, and lets the
 * user switch rows on and off. Each row's position is added to a sorted set when the row is turned
 * off and removed from it when the row is turned back on. The click handler will not turn off the
 * last selected row. On dismissal the set goes to the listener highest position first, so a caller
 * removing by index from the top down does not shift the indexes still to be removed.
 */
package com.tools.screenshot.bottomsheetdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Size;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter_extensions.dialog.FastAdapterBottomSheetDialog;
import com.tools.screenshot.editing.ui.fragments.ApplyFiltersFragmentPresenter;
import com.tools.screenshot.gpuimage.FilterType;
import com.tools.screenshot.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AppliedFiltersDialog extends FastAdapterBottomSheetDialog<AppliedFilterItem>
        implements DialogInterface.OnDismissListener, FastAdapter.OnClickListener<AppliedFilterItem> {

    /**
     * Receives the positions of the rows the user turned off, which match indexes into the filter
     * list.
     */
    public interface Listener {
        void remove(@NonNull Set<Integer> indexes);
    }

    /**
     * The TreeSet keeps positions sorted and ignores duplicates, which is what makes the
     * descending view in onDismiss possible.
     */
    private final TreeSet<Integer> deselectedPositions = new TreeSet<>();
    private final Listener listener;

    public AppliedFiltersDialog(@NonNull Context context,
            @NonNull @Size(min = 1) List<ApplyFiltersFragmentPresenter.FilterData> filters,
            @NonNull Listener listener) {
        super(context);

        this.listener = listener;

        this.withItems(createItems(context, filters));
        // The dialog handles its own row clicks and its own dismissal, so all state stays in
        // deselectedPositions.
        this.withOnClickListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    public boolean onClick(View v, IAdapter<AppliedFilterItem> adapter, AppliedFilterItem item, int position) {

        // Turning off the only selected row is refused, and returning false leaves the click
        // unhandled, so at least one filter always stays selected.
        if (item.isSelected() && hasSingleSelection(adapter)) {
            return false;
        }

        // The set mirrors the new state: tapping position 2 off adds 2, and tapping it again
        // removes 2.
        item.toggleSelection();
        if (item.isSelected()) {
            deselectedPositions.remove(position);
        } else {
            deselectedPositions.add(position);
        }

        FastAdapter<AppliedFilterItem> fastAdapter = adapter.getFastAdapter();
        // Only the changed row is rebound, so its new selection state is drawn without refreshing
        // the whole list.
        fastAdapter.notifyItemChanged(position);

        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, even when the set is empty, for example if no row was turned
        // off. With {0, 2, 3} the listener sees 3, 2, 0.
        listener.remove(deselectedPositions.descendingSet());
    }

    @Override
    public void setContentView(View view) {
        // Only RecyclerView content gets 8dp of top and bottom padding. Turning off clipToPadding
        // lets rows scroll through the padded area.
        if (view instanceof RecyclerView) {
            int padding = (int) SizeUtils.convertDpToPixel(8, getContext());
            view.setPadding(
                    0,
                    padding,
                    0,
                    padding
            );
            ((RecyclerView) view).setClipToPadding(false);
        }

        super.setContentView(view);
    }

    /**
     * Counts the selected items and returns false as soon as the count passes one. An empty
     * adapter also returns false.
     */
    private boolean hasSingleSelection(IAdapter<AppliedFilterItem> adapter) {
        int selectedItems = 0;

        Collection<AppliedFilterItem> items = adapter.getAdapterItems();
        for (AppliedFilterItem item : items) {

            if (item.isSelected()) {
                selectedItems++;
            }

            if (selectedItems > 1) {
                return false;
            }
        }

        return selectedItems == 1;
    }

    /**
     * Items are built in filter order, which keeps click positions equal to indexes in the filters
     * list.
     */
    private List<AppliedFilterItem> createItems(
            Context context, List<ApplyFiltersFragmentPresenter.FilterData> filters) {

        List<AppliedFilterItem> items = new ArrayList<>();

        for (ApplyFiltersFragmentPresenter.FilterData filterData : filters) {

            FilterType filterType = filterData.getFilterType();

            items.add(new AppliedFilterItem(FilterType.getFilterName(context, filterType)));
        }

        return items;
    }
}
