/*
 * Models one row of the filter list for FastAdapter. The constructor fixes the filter type, label,
 * starting selection and whether the filter can be adjusted. bindView shows the label, checks it
 * when the item is selected, and shows or removes the adjustable indicator. getFilterType exposes
 * which FilterType the row stands for.
 */
package com.tools.screenshot.bottomsheetdialogs;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.tools.screenshot.R;
import com.tools.screenshot.gpuimage.FilterType;

import java.util.List;

/**
 * A row of the filter selector: the filter's name, checked when the filter is already applied, and
 * a note when it can be adjusted.
 */
public class FilterItem extends AbstractItem<FilterItem, FilterItem.ViewHolder> {

    /**
     * Shared by every instance; it only wraps a view in a holder and keeps no state.
     */
    private static final ViewHolderFactory<ViewHolder> VIEW_HOLDER_FACTORY = new ViewHolderFactory<ViewHolder>() {
        @Override
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    };

    private final FilterType filterType;
    private final String name;
    /**
     * Fixed at construction; it only controls the indicator's visibility.
     */
    private final boolean isAdjustable;

    public FilterItem(@NonNull FilterType filterType, @NonNull String name, boolean selected, boolean isAdjustable) {
        this.filterType = filterType;
        this.name = name;
        this.isAdjustable = isAdjustable;
        // Unlike AppliedFilterItem, the starting selection comes from the caller, so a row can
        // start unchecked.
        withSetSelected(selected);
    }

    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public int getType() {
        // Used as the view type, so filter rows reuse each other's holders but not those of
        // applied-filter rows.
        return R.id.adapter_item_type_filter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_filter;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.name.setText(name);
        holder.name.setChecked(isSelected());
        // GONE rather than INVISIBLE, so rows without the indicator take no space for it; both
        // branches set the visibility because holders are reused.
        holder.adjustable.setVisibility(isAdjustable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // Only the text is cleared; the check state and indicator visibility are rewritten on the
        // next bind.
        holder.name.setText(null);
    }

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return VIEW_HOLDER_FACTORY;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView name;
        /**
         * A plain View, since only its visibility is ever changed.
         */
        final View adjustable;

        ViewHolder(View view) {
            super(view);
            name = (CheckedTextView) view.findViewById(R.id.name);
            // Any view type works for this id, as no cast is made.
            adjustable = view.findViewById(R.id.adjustable);
        }
    }
}
