/*
 * Drives HomeActivity through a launch, the first-run setup and the drawer actions. A stored root
 * status decides whether the home screen starts SetupActivity for a result. SetupActivity in turn
 * starts RootStatusCheckerActivity. Their results are handed back by hand in the order the
 * activities return them. Drawer rows are found by their label text and clicked, and started
 * intents and dialogs are read from Robolectric's shadows.
 */
package com.tools.screenshot.home.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tools.screenshot.R;
import com.tools.screenshot.TestApps;
import com.tools.screenshot.TestViews;
import com.tools.screenshot.billing.BillingModule;
import com.tools.screenshot.setup.RootStatusPreference;
import com.tools.screenshot.setup.ui.activities.RootStatusCheckerActivity;
import com.tools.screenshot.setup.ui.activities.SetupActivity;
import com.tools.screenshot.triggers.ui.fragments.TriggersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the root status preference that the home screen reads on start: true skips setup, and
     * false makes the first start go to SetupActivity.
     */
    private void setCanCapture(boolean canCapture) {
        new RootStatusPreference(PreferenceManager.getDefaultSharedPreferences(app)).set(canCapture);
    }

    /**
     * Walks up from a label to the view whose parent is the RecyclerView, which is the row that
     * takes the click; the label must lie inside a RecyclerView for the walk to end there.
     */
    private static View drawerRow(View label) {
        View row = label;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void opensFromTheLauncherWithTheDrawerAndTheTriggersScreen() {
        setCanCapture(true);
        // The package's launcher intent, so the test also checks that the manifest sends the
        // launcher to HomeActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();

        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        // The triggers screen is the fragment placed in the container by default.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof TriggersFragment);
        View decor = activity.getWindow().getDecorView();
        // The label of every drawer entry must be found somewhere in the window's view tree.
        for (int name : new int[]{R.string.go_premium, R.string.triggers, R.string.images, R.string.settings,
                R.string.translate, R.string.share_this_app}) {
            assertNotNull(TestViews.findByText(decor, activity.getString(name)));
        }
        // the app's default font, set up by the application
        assertEquals("fonts/Roboto-Regular.ttf", shadowOf(((TextView) activity.findViewById(R.id.btn_service_toggle))
                .getTypeface()).getFontDescription().getFamilyName());
        // With capture already possible, nothing is started on launch, and in particular no setup.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFirstStartRunsTheCapabilitySetupAndSavesItsAnswer() {
        setCanCapture(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Setup is started for a result, and the trigger options are not in the layout until it
        // returns.
        ShadowActivity.IntentForResult toSetup = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SetupActivity.class.getName(), toSetup.intent.getComponent().getClassName());
        assertNull(home.findViewById(R.id.overlay_button));

        // Each activity is built from the intent the one before it started, replaying the chain
        // home, setup, checker.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, toSetup.intent).setup().get();
        ShadowActivity.IntentForResult toCheck = shadowOf(setup).getNextStartedActivityForResult();
        RootStatusCheckerActivity checker = Robolectric.buildActivity(RootStatusCheckerActivity.class, toCheck.intent).setup().get();
        // The checker finishes during setup, so its result code and data are ready to hand back.
        assertTrue(checker.isFinishing());
        // The checker's result goes to setup first, and setup finishes on it; only then does setup
        // have a result for home.
        shadowOf(setup).receiveResult(toCheck.intent, shadowOf(checker).getResultCode(), shadowOf(checker).getResultIntent());
        assertTrue(setup.isFinishing());
        // Only setup's result code is delivered to home, with no data.
        shadowOf(home).receiveResult(toSetup.intent, shadowOf(setup).getResultCode(), null);

        // The answer was saved, so the root status preference now reads true.
        assertTrue(new RootStatusPreference(PreferenceManager.getDefaultSharedPreferences(app)).get());
        // Once the result arrives, the overlay, notification and shake trigger views exist in the
        // layout.
        assertNotNull(home.findViewById(R.id.overlay_button));
        assertNotNull(home.findViewById(R.id.notification));
        assertNotNull(home.findViewById(R.id.shake_device));
    }

    @Test
    public void goPremiumReachesTheBillingLibraryWhichAnswersUnpaid() {
        setCanCapture(true);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Clicking the go premium row must not replace the triggers screen.
        drawerRow(TestViews.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.go_premium))).performClick();

        // A fresh BillingModule queries the billing library for this activity, and it must report
        // that no purchase was made.
        BillingModule billing = new BillingModule();
        assertFalse(billing.isPremiumUser(billing.billingProcessor(activity)));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof TriggersFragment);
    }

    @Test
    public void translateOffersAMailToTheTranslatorsAndShareSendsTheAppsLink() {
        setCanCapture(true);
        // Set up before the activity is built, for the plain-text send action that the share row
        // uses below.
        TestApps.taking(Intent.ACTION_SEND, "text/plain");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        drawerRow(TestViews.findByText(decor, activity.getString(R.string.translate))).performClick();
        // The dialog's translate button, not the drawer row, is what starts the mail intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.translate).performClick();
        // re-arms ButterKnife's click debouncing
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail's subject is the app's own translation request string.
        assertEquals(activity.getString(R.string.i_want_to_translate), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        drawerRow(TestViews.findByText(decor, activity.getString(R.string.share_this_app))).performClick();
        // The share row starts a chooser, and the send intent being offered is its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The shared text must contain the app's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
    }
}
