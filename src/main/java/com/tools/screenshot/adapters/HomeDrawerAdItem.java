/*
 * Shows one native ad as a row in the navigation drawer, reusing the drawer's primary item layout.
 * The shared factory builds a DrawerAdViewHolder, which hides the badge and takes the base
 * holder's icon, name and description views. bindView then fills them from the ad and registers
 * the row with the ad for interaction, and unbindView clears them and unregisters it. Bind and
 * unbind must come in pairs so each row is unregistered before it is reused.
 */
package com.tools.screenshot.adapters;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.NativeAd;
import com.mikepenz.fastadapter.utils.ViewHolderFactory;
import com.mikepenz.materialdrawer.model.BaseDescribeableDrawerItem;
import com.mikepenz.materialdrawer.model.BaseViewHolder;
import com.tools.screenshot.R;

import java.util.List;

public class HomeDrawerAdItem extends BaseDescribeableDrawerItem<HomeDrawerAdItem, HomeDrawerAdItem.DrawerAdViewHolder> {

    /**
     * A single stateless factory is shared by every instance, since creating a holder needs only
     * the inflated view.
     */
    private static final ViewHolderFactory<DrawerAdViewHolder> VIEW_HOLDER_FACTORY = new ViewHolderFactory<DrawerAdViewHolder>() {
        @Override
        public DrawerAdViewHolder create(View view) {
            return createViewHolder(view);
        }

        public DrawerAdViewHolder createViewHolder(View view) {
            return new DrawerAdViewHolder(view);
        }
    };

    private final NativeAd nativeAd;

    public HomeDrawerAdItem(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        withIdentifier(2131689496L);
    }

    @Override
    public int getType() {
        return R.id.drawer_item_type_native_ad;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.material_drawer_item_primary;
    }

    @Override
    public void bindView(DrawerAdViewHolder holder, List<Object> payloads) {
        // The base helper sets up the row first, and the lines after it then override its icon,
        // title and description with ad content.
        super.bindViewHelper(holder);

        // Falls back to a bundled icon when the ad supplies no AdChoices image.
        if (nativeAd.getAdChoicesIcon() != null) {
            NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), holder.icon);
        } else {
            holder.icon.setImageResource(R.mipmap.ic_ad_choices);
        }
        holder.icon.setVisibility(View.VISIBLE);

        holder.title.setText(nativeAd.getAdTitle());
        holder.title.setVisibility(View.VISIBLE);

        holder.description.setText(nativeAd.getAdCallToAction());
        holder.description.setVisibility(View.VISIBLE);

        // Registers the whole row with the ad, not only one child view.
        nativeAd.registerViewForInteraction(holder.itemView);

        onPostBindView(this, holder.itemView);
    }

    @Override
    public void unbindView(DrawerAdViewHolder holder) {
        super.unbindView(holder);
        holder.icon.setImageDrawable(null);
        holder.title.setText(null);
        holder.description.setText(null);
        nativeAd.unregisterView();
    }

    @Override
    public ViewHolderFactory<DrawerAdViewHolder> getFactory() {
        return VIEW_HOLDER_FACTORY;
    }

    static class DrawerAdViewHolder extends BaseViewHolder {

        @BindView(R.id.material_drawer_badge_container) View badge;
        ImageView icon;
        TextView title;
        TextView description;

        DrawerAdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
            badge.setVisibility(View.GONE);
            // These fields hide the base class fields of the same names, so they are filled here
            // from the base holder's views; title comes from the base name view.
            icon = super.icon;
            title = name;
            title.setTextColor(ContextCompat.getColor(view.getContext(), R.color.material_drawer_primary_text));
            description = super.description;
            description.setTextColor(ContextCompat.getColor(view.getContext(), R.color.material_drawer_secondary_text));
        }
    }
}
