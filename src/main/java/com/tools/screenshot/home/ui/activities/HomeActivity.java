/*
 * Shows a navigation drawer whose items swap fragments into the container or start purchase,
 * translate and share actions. On first creation it reads the stored capture capability and, if it
 * is false, starts SetupActivity for a result. A start-capture request that arrives as an extra is
 * acted on only once: in onPostCreate when capture is already possible, or after setup returns.
 * The billing processor is made in onCreate, sees every activity result first and is released in
 * onDestroy. Other results are passed on to the Triggers fragment if it is the one showing.
 */
package com.tools.screenshot.home.ui.activities;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.mikepenz.materialdrawer.Drawer;
import com.tools.screenshot.R;
import com.tools.screenshot.appearance.ui.activities.AppearanceSettingsAwareActivity;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.screenshot.DaggerScreenshotComponent;
import com.tools.screenshot.screenshot.manager.ScreenshotManager;
import com.tools.screenshot.screenshot.manager.ScreenshotManagerModule;
import com.tools.screenshot.settings.ui.fragments.SettingsFragment;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.ui.activities.SetupActivity;
import com.tools.screenshot.triggers.ui.fragments.TriggersFragment;
import com.tools.screenshot.utils.ImageUtils;
import com.tools.screenshot.viewer.ui.fragments.ImagesFragment;

/**
 * The launcher: a drawer with the app's screens, Triggers by default. While the device is not
 * known to be able to capture, the capability setup runs first.
 */
public class HomeActivity extends AppearanceSettingsAwareActivity
        implements HomeDrawerController.DrawerSelectionListener, Drawer.OnDrawerListener {

    /**
     * Drawer item identifiers. onClick compares them with the clicked identifier, and
     * onActivityResult compares ITEM_TRIGGERS with the current selection.
     */
    static final long ITEM_TRIGGERS = 2131689502L;
    static final long ITEM_IMAGES = 2131689487L;
    static final long ITEM_SETTINGS = 2131689499L;
    static final long ITEM_GO_PREMIUM = 2131689493L;
    static final long ITEM_TRANSLATE = 2131689501L;
    static final long ITEM_SHARE_APP = 2131689500L;
    /**
     * Lets onActivityResult tell the setup result apart from other results, which go to the
     * Triggers fragment instead.
     */
    private static final int RC_SETUP = 3;

    /**
     * Filled from the launch extras and left null when there are none; only Boolean.TRUE counts as
     * a request.
     */
    @Nullable
    Boolean openSettings;

    /**
     * A one-shot request: startScreenCaptureIfAsked sets it to false before acting, so a later
     * call does nothing.
     */
    @Nullable
    Boolean startScreenCapture;

    private BillingProcessor billingProcessor;
    private HomeDrawerController drawerController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar in the layout takes the place of the theme's action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The launcher and plain intents carry no extras.
        if (getIntent().getExtras() != null) {
            // inject reads the extras bundle without a null check, so it must not run when the
            // intent carries none.
            HomeActivityIntentBuilder.inject(getIntent(), this);
        }

        BillingModule billingModule = new BillingModule();
        billingProcessor = billingModule.billingProcessor(this);
        drawerController = new HomeDrawerController(billingModule.isPremiumUser(billingProcessor), this, this);
        // A null openSettings, from a missing or unset extra, is treated as false.
        drawerController.initialize(this, savedInstanceState, Boolean.TRUE.equals(openSettings));
        drawerController.removeUnavailableItems(this);

        // Only on first creation, so recreating the activity, for example after rotation, does not
        // start setup again.
        if (savedInstanceState == null && !canCapture()) {
            startActivityForResult(new Intent(this, SetupActivity.class), RC_SETUP);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The Triggers screen has its views by now.
        if (savedInstanceState == null && canCapture()) {
            startScreenCaptureIfAsked();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("EXTRA_SELECTED", drawerController.getCurrentSelection());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result means the billing processor consumed it, so neither the setup branch nor
        // the fragment sees it.
        if (billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The setup branch runs whatever resultCode setup returned.
        if (requestCode == RC_SETUP) {
            // The Triggers screen reads the capability when it is built, so it is built again.
            if (drawerController.getCurrentSelection() == ITEM_TRIGGERS) {
                showFragment(TriggersFragment.newInstance());
            }
            startScreenCaptureIfAsked();
        } else {
            // The screen-capture consent is asked through this activity; its answer belongs to
            // the Triggers screen.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof TriggersFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer closed, the first back press opens it; only a press made while it is
        // open reaches the default handling.
        if (drawerController.isDrawerOpen()) {
            super.onBackPressed();
        } else {
            drawerController.openDrawer();
        }
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        super.onDestroy();
    }

    @Override
    public boolean onClick(long identifier) {
        if (identifier == ITEM_TRIGGERS) {
            showFragment(TriggersFragment.newInstance());
        } else if (identifier == ITEM_IMAGES) {
            showFragment(ImagesFragment.newInstance());
        } else if (identifier == ITEM_SETTINGS) {
            showFragment(SettingsFragment.newInstance());
        } else if (identifier == ITEM_GO_PREMIUM) {
            billingProcessor.purchase(this, BillingModule.PRODUCT_PREMIUM);
        } else if (identifier == ITEM_TRANSLATE) {
            DaggerScreenshotComponent.builder().applicationModule(new ApplicationModule(this)).build()
                    .translateDialog().show(this);
        } else if (identifier == ITEM_SHARE_APP) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, ImageUtils.getShareText(this, false));
            startActivity(Intent.createChooser(share, getString(R.string.share_this_app)));
        }
        // Every identifier returns false, and an identifier that matches no item does nothing.
        return false;
    }

    /**
     * These drawer callbacks are required by Drawer.OnDrawerListener but are left empty.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    /**
     * Read again on every call, so a value that setup stored is seen as soon as the result comes
     * back.
     */
    private boolean canCapture() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return new RootStatusPreference(preferences).get();
    }

    /**
     * After a boot with auto start on: the capture service starts as the Triggers button starts
     * it. Nothing runs after a boot, so a running flag left by the last session is cleared first.
     */
    private void startScreenCaptureIfAsked() {
        if (Boolean.TRUE.equals(startScreenCapture)) {
            startScreenCapture = false;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A manager is built from the current preferences on each call, with the capture
            // capability passed in.
            ScreenshotManager screenshotManager = new ScreenshotManagerModule().screenshotManager(this, preferences, canCapture());
            Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
            // If another screen is showing, nothing starts, and the request is still used up.
            if (fragment instanceof TriggersFragment) {
                // Stopping first means the toggle that follows begins from a stopped state.
                if (screenshotManager.isRunning()) {
                    screenshotManager.stop();
                }
                ((TriggersFragment) fragment).toggleService();
            }
        }
    }

    private void showFragment(Fragment fragment) {
        // Running the pending transaction at once puts the new fragment in the container before
        // the next line runs. startScreenCaptureIfAsked depends on this, because it looks the
        // fragment up right after onActivityResult shows it.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
        getFragmentManager().executePendingTransactions();
    }
}
