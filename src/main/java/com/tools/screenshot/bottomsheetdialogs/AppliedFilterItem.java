/*
 * Describes one row of a FastAdapter list. It supplies the row's type id and layout, makes holders
 * through one shared factory, and binds the filter name into a CheckedTextView whose check mark
 * mirrors the item's selected state. toggleSelection only flips that state, so the row has to be
 * bound again for the check mark to follow.
 */
package com.tools.screenshot.bottomsheetdialogs;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckedTextView;

import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.tools.screenshot.R;

import java.util.List;

/**
 * A row of the applied filters sheet. It starts selected (the filter stays); unselected means the
 * filter is removed when the sheet closes.
 */
public class AppliedFilterItem extends AbstractItem<AppliedFilterItem, AppliedFilterItem.ViewHolder> {

    /**
     * One stateless factory serves every instance, since it only wraps the given view in a holder.
     */
    private static final ViewHolderFactory<ViewHolder> VIEW_HOLDER_FACTORY = new ViewHolderFactory<ViewHolder>() {
        @Override
        public ViewHolder create(View v) {
            return new ViewHolder(v);
        }
    };

    private final String name;

    public AppliedFilterItem(@NonNull String name) {
        this.name = name;
        withSetSelected(true);
    }

    public void toggleSelection() {
        withSetSelected(!isSelected());
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the view type, so rows of this kind share recycled holders.
        return R.id.adapter_item_type_applied_filter;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_applied_filter;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.name.setText(name);
        // Set on every bind because a recycled holder may still show another row's check state.
        holder.name.setChecked(isSelected());
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // Clearing the text keeps a recycled holder from showing this name; the check state is
        // rewritten on the next bind instead.
        holder.name.setText(null);
    }

    @Override
    public ViewHolderFactory<? extends ViewHolder> getFactory() {
        return VIEW_HOLDER_FACTORY;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        ViewHolder(View view) {
            super(view);
            // The item layout needs a CheckedTextView with id name; a view of another type there
            // fails this cast.
            name = (CheckedTextView) view.findViewById(R.id.name);
        }
    }
}
