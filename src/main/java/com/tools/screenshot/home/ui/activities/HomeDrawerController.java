/*
 * Builds and owns the home screen's navigation drawer with the MaterialDrawer library and passes
 * item clicks on to a DrawerSelectionListener as item identifiers. The activity creates the
 * controller with the premium flag and both listeners, then calls initialize once its layout, with
 * the toolbar, is in place. Until initialize has run, drawer stays null, so every other method
 * does nothing or returns a default (false, -1 or null). initialize chooses the starting item,
 * builds the item list, places the drawer in a tablet container when the layout has one, and
 * reports the starting item to the listener. Later calls can remove items by identifier or insert
 * items at a position.
 */
package com.tools.screenshot.home.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.BaseDescribeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialize.util.UIUtils;
import com.tools.screenshot.R;
import com.tools.screenshot.utils.GoogleApiUtils;
import com.tools.screenshot.utils.PackageUtils;
import com.tools.screenshot.utils.PromotionUtils;
import com.tools.screenshot.utils.TypefaceUtils;
import com.tools.screenshot.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

class HomeDrawerController {
    /**
     * Decides in buildDrawerItems whether the go-premium item is added; it is fixed for the life
     * of the controller.
     */
    private final boolean isPremium;
    private final DrawerSelectionListener selectionListener;
    private final Drawer.OnDrawerListener drawerListener;
    /**
     * Null until initialize runs; each public method checks it so that early calls are harmless.
     */
    private Drawer drawer;
    /**
     * The listener's boolean goes straight back to the library as its answer for whether the click
     * was consumed.
     */
    private final Drawer.OnDrawerItemClickListener itemClickListener = new Drawer.OnDrawerItemClickListener() {
        @Override
        public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
            return selectionListener.onClick(drawerItem.getIdentifier());
        }
    };

    HomeDrawerController(boolean isPremium,  @NonNull DrawerSelectionListener selectionListener, @NonNull Drawer.OnDrawerListener drawerListener) {
        this.isPremium = isPremium;
        this.selectionListener = selectionListener;
        this.drawerListener = drawerListener;
    }

    /**
     * Starting selection, lowest to highest priority: ITEM_TRIGGERS by default, then the value
     * saved under "EXTRA_SELECTED", then ITEM_SETTINGS when openSettings is true. For example,
     * saved state holding ITEM_IMAGES with openSettings true still starts on ITEM_SETTINGS. Call
     * this after the activity's content view is set, because it looks up R.id.toolbar and
     * R.id.nav_tablet.
     */
    void initialize(@NonNull HomeActivity homeActivity, @Nullable Bundle savedInstanceState, boolean openSettings) {
        long selected = HomeActivity.ITEM_TRIGGERS;
        if (savedInstanceState != null) {
            selected = savedInstanceState.getLong("EXTRA_SELECTED", HomeActivity.ITEM_TRIGGERS);
        }

        if (openSettings) {
            selected = HomeActivity.ITEM_SETTINGS;
        }

        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(homeActivity)
                .withActionBarDrawerToggle(true)
                .withHeader(View.inflate(homeActivity, R.layout.drawer_header_home, null))
                .withToolbar((Toolbar) homeActivity.findViewById(R.id.toolbar))
                .withDrawerItems(buildDrawerItems(homeActivity))
                .withOnDrawerItemClickListener(itemClickListener)
                .withSelectedItem(selected)
                .withOnDrawerListener(drawerListener);


        // When the layout has a nav_tablet container, buildView makes the drawer without attaching
        // it to the activity, and its slider is added to that container. Otherwise build attaches
        // a sliding drawer to the activity.
        ViewGroup leftDrawer = (ViewGroup) homeActivity.findViewById(R.id.nav_tablet);
        if(leftDrawer != null) {
            this.drawer = drawerBuilder.buildView();
            leftDrawer.addView(this.drawer.getSlider());
        } else {
            this.drawer = drawerBuilder.build();
        }

        // Reports the starting selection directly to the listener so the matching content is
        // shown; the boolean it returns is ignored here.
        selectionListener.onClick(selected);
    }

    /**
     * Uses the same identifiers as createRecordScreenItem and createLockAppItem: the record item
     * goes when isScreenRecorderNeeded is false, and the lock item goes when the locker cannot be
     * installed.
     */
    void removeUnavailableItems(@NonNull Context context) {
        if (drawer != null) {
            if (!isScreenRecorderNeeded(context)) {
                drawer.removeItem(2131689498L);
            }
            if (!PromotionUtils.canInstallLocker(context)) {
                drawer.removeItem(2131689486L);
            }
        }
    }

    void openDrawer() {
        if (drawer != null) {
            drawer.openDrawer();
        }
    }

    boolean isDrawerOpen() {
        return this.drawer != null && this.drawer.isDrawerOpen();
    }

    /**
     * Returns -1 when the drawer has not been built yet.
     */
    long getCurrentSelection() {
        return this.drawer != null ? this.drawer.getCurrentSelection() : -1L;
    }

    /**
     * Returns null both before initialize and whenever the library returns null.
     */
    IDrawerItem getDrawerItem(long identifier) {
        return this.drawer != null ? this.drawer.getDrawerItem(identifier) : null;
    }

    void addItemAtPosition(IDrawerItem drawerItem, int position) {
        if (this.drawer != null) {
            drawer.addItemAtPosition(drawerItem, position);
        }
    }

    void removeDrawerItem() {
        if (this.drawer != null) {
            this.drawer.removeItem(2131689496L);
        }
    }

    /**
     * Receives the identifier of a clicked item, of the starting selection from initialize, and of
     * the lock switch when it is toggled.
     */
    interface DrawerSelectionListener {
        boolean onClick(long identifier);
    }

    private IDrawerItem createRecordScreenItem(Context context) {
        return styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_videocam_blue_grey_24dp, R.string.record_screen, false, 2131689498L);
    }

    /**
     * Toggling the switch reports its identifier to the listener. A switch that has just been
     * turned on is set back to unchecked, so it acts as a one-shot trigger and does not hold
     * state.
     */
    private IDrawerItem createLockAppItem(Context context) {
        SwitchDrawerItem item = new SwitchDrawerItem();
        styleDrawerItem(context, item, R.drawable.ic_lock_orange_24dp, R.string.lock_this_app, false, 2131689486L);
        item
        .withOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
                selectionListener.onClick(drawerItem.getIdentifier());
                if (isChecked) {
                    buttonView.setChecked(false);
                }
            }
        });

        return item;
    }

    private IDrawerItem createGoPremiumItem(Context context) {
        return styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_premium_teal_24dp, R.string.go_premium, false, HomeActivity.ITEM_GO_PREMIUM);
    }

    /**
     * Changes the item passed in and returns that same instance; createLockAppItem depends on this
     * and ignores the return value. Selected icon and text use the theme's colorPrimary. Items
     * built with selectable false run their click without moving the selection highlight.
     */
    private IDrawerItem styleDrawerItem(Context context, BaseDescribeableDrawerItem drawerItem, @DrawableRes int iconRes, @StringRes int nameRes, boolean selectable, @IdRes long identifier) {
        int colorPrimary = UIUtils.getThemeColor(context, R.attr.colorPrimary);
        drawerItem.withIcon(AppCompatDrawableManager.get().getDrawable(context, iconRes));
        drawerItem.withSelectedIconColor(colorPrimary);
        drawerItem.withSelectedTextColor(colorPrimary);
        drawerItem.withIdentifier(identifier);
        drawerItem.withName(nameRes);
        drawerItem.withSelectable(selectable);
        drawerItem.withTypeface(TypefaceUtils.getRobotoRegular(context));
        return drawerItem;
    }

    /**
     * Order in the drawer: go-premium first, for non-premium users only, then triggers, images and
     * settings, which are selectable and can be starting selections, then translate and share,
     * which are not selectable.
     */
    private List<IDrawerItem> buildDrawerItems(Context context) {
        List<IDrawerItem> drawerItems = new ArrayList<>();
        if (!isPremium) {
            drawerItems.add(createGoPremiumItem(context));
        }

        // Always false: the lock item is never added here
        boolean canInstallLocker = PromotionUtils.canInstallLocker(context);
        if (canInstallLocker != canInstallLocker) {
            drawerItems.add(createLockAppItem(context));
        }

        // Always false: the record screen item is never added here
        boolean screenRecorderNeeded = isScreenRecorderNeeded(context);
        if (screenRecorderNeeded != screenRecorderNeeded) {
            drawerItems.add(createRecordScreenItem(context));
        }
        drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_triggers_secondary_24dp, R.string.triggers, true, HomeActivity.ITEM_TRIGGERS));
        drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_collections_secondary_24dp, R.string.images, true, HomeActivity.ITEM_IMAGES));
        drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_settings_secondary_24dp, R.string.settings, true, HomeActivity.ITEM_SETTINGS));
        drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_translate_secondary_24dp, R.string.translate, false, HomeActivity.ITEM_TRANSLATE));
        drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_share_secondary_24dp, R.string.share_this_app, false, HomeActivity.ITEM_SHARE_APP));

        // Always false: these items are never added here
        boolean googleApiAvailable = GoogleApiUtils.isAvailable(context);
        if (googleApiAvailable != googleApiAvailable) {
            drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_group_add_secondary_24dp, R.string.invite_friends, false, 2131689495L));
            drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_star_secondary_24dp, R.string.rate_this_app, false, 2131689497L));
            drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_twitter_blue_24dp, R.string.follow_us, false, 2131689503L));
            drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_facebook_indigo_24dp, R.string.like_our_page, false, 2131689490L));
            drawerItems.add(styleDrawerItem(context, new PrimaryDrawerItem(), R.drawable.ic_google_plus_red_24dp, R.string.follow_us, false, 2131689494L));
        }
        return drawerItems;
    }

    /**
     * True only on Lollipop or later, and only when the named recorder package is not installed.
     * For example, on a pre-Lollipop device it is false, so removeUnavailableItems removes the
     * record item.
     */
    private boolean isScreenRecorderNeeded(Context context) {
        return VersionUtils.isLollipopOrAbove() && !PackageUtils.isPackageInstalled(context, "ab.screenrecorder");
    }
}
