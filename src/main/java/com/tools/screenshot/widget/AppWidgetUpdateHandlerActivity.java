/*
 * Runs one start or stop of the screenshot service and shows how it went. onCreate attaches the
 * presenter, which registers as the screenshot manager's listener, and the presenter then reports
 * back through the AppWidgetUpdateHandlerView methods. Each of those methods changes views only
 * while ActivityUtils.isActive(this) returns true. Two flags connect the pieces: wasRunning
 * survives recreation through the saved state, and adLoaded tells the presenter whether to stay
 * open after a stop.
 */
package com.tools.screenshot.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.R;
import com.tools.screenshot.ads.utils.GoogleAdUtils;
import com.tools.screenshot.appearance.LanguageContextWrapper;
import com.tools.screenshot.application.ApplicationModule;
import com.tools.screenshot.settings.ui.preferences.LanguageSetting;
import com.tools.screenshot.utils.ActivityUtils;
import com.tools.screenshot.utils.AnimationUtils;

import java.util.Locale;

/**
 * Toggles the screenshot service once when first created, shows the outcome, and finishes when
 * the presenter asks.
 */
public class AppWidgetUpdateHandlerActivity extends AppCompatActivity implements AppWidgetUpdateHandlerView {

    @BindView(R.id.progress_bar)
    View viewProgress;

    @BindView(R.id.icon)
    ImageView imageViewIcon;

    @BindView(R.id.status)
    TextView textViewStatus;

    @BindView(R.id.adView)
    NativeExpressAdView adView;

    @BindView(R.id.container_status)
    View viewContainerStatus;
    private final AppWidgetUpdateHandlerPresenter presenter =
            new AppWidgetUpdateHandlerPresenter(this);
    /**
     * Set only when the ad actually loads; the presenter reads it through isDisplayingAd and
     * queues no automatic exit after a stop while it is true.
     */
    private boolean adLoaded;
    /**
     * Whether the service ran when this screen first opened; kept when the screen is recreated.
     */
    private boolean wasRunning;

    @Override
    public void onServiceStarted() {
        if (ActivityUtils.isActive(this)) {
            showSuccessStatus(R.string.service_started_successfully);
        }
    }

    @Override
    public void onServiceStartFailed() {
        if (ActivityUtils.isActive(this)) {
            showFailedStatus();
        }
    }

    @Override
    public void onServiceStopFailed() {
        if (ActivityUtils.isActive(this)) {
            showFailedStatus();
        }
    }

    /**
     * Used for both start and stop failures, so either one shows the same retry message.
     */
    private void showFailedStatus() {
        imageViewIcon.setImageResource(R.drawable.ic_close_white_24dp);
        textViewStatus.setText(R.string.plz_try_again);
        viewContainerStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the done icon with the given message, e.g. service_stopped_successfully after a stop,
     * and reveals the status container.
     */
    private void showSuccessStatus(@StringRes int message) {
        imageViewIcon.setImageResource(R.drawable.ic_done_white_24dp);
        textViewStatus.setText(message);
        viewContainerStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void onServiceStopped() {
        if (ActivityUtils.isActive(this)) {
            showSuccessStatus(R.string.service_stopped_successfully);
        }
    }

    @Override
    public void hideProgressBar() {
        if (ActivityUtils.isActive(this)) {
            viewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the presenter's delayed exit message about a second after the outcome; a late
     * message does nothing unless ActivityUtils.isActive still returns true.
     */
    @Override
    public void exit() {
        if (ActivityUtils.isActive(this)) {
            finish();
        }
    }

    @Override
    public boolean isDisplayingAd() {
        return adLoaded;
    }

    /**
     * The ad is paused before super.onPause, resumed after super.onResume and destroyed before
     * super.onDestroy, and each call is skipped if adView was never bound.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The stored language code becomes a Locale for the wrapped base context, so the resources
        // this activity loads, such as the status strings, go through that wrapper.
        String language = LanguageSetting.getLocale(newBase,
                PreferenceManager.getDefaultSharedPreferences(newBase));
        super.attachBaseContext(LanguageContextWrapper.wrap(newBase,
                new Locale(language)));
    }

    /**
     * Either ad outcome triggers the toggle, so a stop waits on the ad request but still happens
     * when the request fails.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            if (ActivityUtils.isActive(AppWidgetUpdateHandlerActivity.this)) {
                adLoaded = true;

                // Setting adLoaded and showing the ad before toggling means the flag is already
                // true when onStop arrives, so the presenter keeps the screen open.
                adView.setVisibility(View.VISIBLE);

                presenter.toggleService();
            }
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

            if (ActivityUtils.isActive(AppWidgetUpdateHandlerActivity.this)) {
                presenter.toggleService();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed on without filtering; the screenshot manager decides which
        // request codes it handles.
        presenter.handleActivityResult(requestCode,
                resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so a recreated screen knows whether its toggle already happened.
        outState.putBoolean("wasRunning", wasRunning);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WidgetComponent component =
                DaggerWidgetComponent.builder()
                        .applicationModule(new ApplicationModule(this))
                        .build();

        // Must come before the isRunning calls below, since attach is where the presenter's
        // screenshot manager is injected.
        presenter.attach(component, this);

        setContentView(R.layout.activity_widget_handler);

        ButterKnife.bind(this);

        AnimationUtils.enableChangingTransition((ViewGroup) findViewById(R.id.root));

        // Example: the service is running at first open, so wasRunning is true; after the stop and
        // a rotation, isRunning is false, the saved true differs from it, and the branch calls
        // onStop(true).
        wasRunning = savedInstanceState != null ? savedInstanceState.getBoolean("wasRunning")
                : presenter.isRunning();
        // A screen recreated after its toggle, e.g. on rotation, shows the outcome instead of
        // toggling again. A start runs at once; only a stop waits for the ad, and only for users
        // who see ads.
        if (presenter.isRunning() != wasRunning) {
            if (wasRunning) {
                presenter.onStop(true);
            } else {
                presenter.onStart(true);
            }
        } else if (presenter.isRunning()) {
            if (presenter.shouldShowAds()) {
                adView.setAdListener(adListener);
                adView.loadAd(GoogleAdUtils.createAdRequestBuilder()
                        .build());
            } else {
                presenter.toggleService();
            }
        } else {
            presenter.toggleService();
        }
    }
}
