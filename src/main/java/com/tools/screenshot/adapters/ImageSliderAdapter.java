/*
 * Pager adapter that shows images full screen, one page per image, each page with a button that
 * toggles the image as a favorite. The adapter keeps its own copy of the image list. Every change
 * calls notifyDataSetChanged, and because getItemPosition reports every page as gone, the pager
 * then rebuilds all pages from the list. Favorite taps go through one shared click listener, which
 * reads the image from the button's tag and passes it to a weakly held Listener.
 */
package com.tools.screenshot.adapters;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tools.screenshot.R;
import com.tools.screenshot.domainmodel.Image;
import com.tools.screenshot.utils.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {

    private final List<Image> images = new ArrayList<>();

    private final FavoriteClickListener clickListener;

    public interface Listener {
        void toggleFavorite(@NonNull Image image);
    }

    public ImageSliderAdapter(@NonNull Listener listener) {
        clickListener = new FavoriteClickListener(listener);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Image image = images.get(position);
        // The page is inflated without attaching and added to the container below. The view itself
        // is the page key, which isViewFromObject compares by identity.
        final View v = LayoutInflater.from (container.getContext())
                .inflate(R.layout.full_screen_image, container, false);

        AnimationUtils.enableChangingTransition((ViewGroup) v);

        Glide.with(container.getContext())
                .load(image)
                .into((ImageView) v.findViewById(R.id.iv_screenshot));

        final FloatingActionButton favoriteButton = (FloatingActionButton) v.findViewById(R.id.favorite);
        favoriteButton.setImageResource(getFavoriteIconRes(image));
        favoriteButton.setOnClickListener(clickListener);
        // The tag is how the shared click listener learns which image this button belongs to.
        favoriteButton.setTag(image);

        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView ((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to recreate all pages when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the pager.
     */
    public void setImages(List<Image> images) {
        this.images.clear();
        this.images.addAll(images);
        notifyDataSetChanged();
    }

	public void addAtHead(@NonNull Image image) {
        images.add(0,image);
        notifyDataSetChanged();
    }

	public void remove(@Nullable Image image) {
        // Matches by equals. A null or absent image leaves the list and pages untouched.
        final int index = getIndex(image);
		if (index != -1) {
            images.remove(index);
            notifyDataSetChanged();
        }
	}

    public void replace(Image oldImage, Image newImage) {
        final int index = getIndex(oldImage);
        if (index != -1 && newImage != null) {
            // Keep the favorite flag of the replaced image
            newImage.setIsFavorite(images.get(index).isFavorite());
            images.set(index, newImage);
            notifyDataSetChanged();
        }
    }

    public Image getImage(int pos) {
        // Returns null only for an empty list; an out-of-range position on a non-empty list still
        // throws.
        return images.isEmpty() ? null : images.get(pos);
    }

    public int getIndex(Image image) {
        // Gives -1 for a null image, an empty list, or a list with no equal element.
        return !images.isEmpty() && image != null ? images.indexOf(image) : -1;
    }

    public void destroy() {
        images.clear();
    }

    public void update(@NonNull Image image) {
        final int index = getIndex(image);
        if (index != -1) {
            // Puts the passed instance in place of its equal element, so a rebuilt page reads the
            // new instance's favorite state.
            images.set(index, image);
            notifyDataSetChanged();
        }
    }

    private @DrawableRes int getFavoriteIconRes(Image image) {
        return image.isFavorite() ? R.drawable.ic_favorite_white_24dp : R.drawable.ic_favorite_border_white_24dp;
    }

    private static class FavoriteClickListener implements View.OnClickListener {

        private final WeakReference<Listener> listenerRef;

        FavoriteClickListener(@NonNull Listener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onClick(View v) {
            final Image image = (Image) v.getTag();
            listenerRef.get().toggleFavorite(image);
        }
    }
}
