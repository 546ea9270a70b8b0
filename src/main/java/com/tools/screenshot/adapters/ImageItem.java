/*
 * Adapter item wrapping one Image for a selectable image grid. The shared factory creates holders
 * whose views are bound by ButterKnife. bindView loads the image with Glide and shows the
 * selection overlay when the item is selected, and unbindView clears both so a recycled holder
 * shows no stale picture or highlight. Three comparators order items ascending by the wrapped
 * image's file name, modification time or size.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.Image;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.io.comparator.SizeFileComparator;

public class ImageItem extends AbstractItem<ImageItem, ImageItem.ImageViewHolder> {

    static class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image) ImageView image;
        @BindView(R.id.selected) View selected;
        @BindView(R.id.image_select) ImageView imageSelect;

        ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    private static final ViewHolderFactory<ImageViewHolder> VIEW_HOLDER_FACTORY = new ViewHolderFactory<ImageViewHolder>() {
        @Override
        public ImageViewHolder create(View v) {
            return createViewHolder(v);
        }

        public ImageViewHolder createViewHolder(View v) {
            return new ImageViewHolder(v);
        }
    };

    /**
     * Each comparator hands the Image values to a Commons IO file comparator, so Image is a File.
     * This one ignores case, so "a.png" sorts before "B.png", an order a case-sensitive comparison
     * would reverse.
     */
    public static final Comparator<ImageItem> SORT_BY_NAME_ASC = new Comparator<ImageItem>() {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            return NameFileComparator.NAME_INSENSITIVE_COMPARATOR.compare(lhs.image, rhs.image);
        }
    };

    public static final Comparator<ImageItem> SORT_BY_TIME_ASC = new Comparator<ImageItem>() {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            return LastModifiedFileComparator.LASTMODIFIED_COMPARATOR.compare(lhs.image, rhs.image);
        }
    };

    public static final Comparator<ImageItem> SORT_BY_SIZE_ASC = new Comparator<ImageItem>() {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            return SizeFileComparator.SIZE_COMPARATOR.compare(lhs.image, rhs.image);
        }
    };

    /**
     * Package-visible so ImagesAdapter can read the wrapped image directly.
     */
    final Image image;

    ImageItem(@NonNull Image image) {
        this.image = image;
    }

    @Override
    public int getType() {
        return R.id.adapter_item_type_image;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image;
    }

    @Override
    public void bindView(ImageViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Glide.with(holder.image.getContext())
                .load(image)
                .into(holder.image);

        // Overlay visibility follows the item's selection state on every bind, because holders are
        // reused for other items.
        holder.selected.setVisibility(isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void unbindView(ImageViewHolder holder) {
        super.unbindView(holder);
        // Clearing the drawable keeps the view from showing the previous image while the holder
        // waits for reuse.
        holder.image.setImageDrawable(null);
        holder.selected.setVisibility(View.GONE);
    }

    @Override
    public ViewHolderFactory<? extends ImageViewHolder> getFactory() {
        return VIEW_HOLDER_FACTORY;
    }
}
