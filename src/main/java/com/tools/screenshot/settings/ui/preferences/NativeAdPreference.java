/*
 * A preference row that shows a native ad. The ad and the row's view can arrive in either order.
 * Both setNativeAd and getView call bindAd, and bindAd fills the row only once a view exists and
 * the ad reports it is loaded. Whichever of the two comes second does the binding, and the binding
 * runs again each time the row's view is rebuilt. A shared lock covers the ad reference and the
 * binding.
 */
package com.tools.screenshot.settings.ui.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.preference.Preference;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.tools.screenshot.R;

public class NativeAdPreference extends Preference {

    public static final String KEY = "native_ad";
    /**
     * Guards nativeAd and the whole binding step, so that a new ad cannot be swapped in while the
     * previous one is being bound.
     */
    private final Object lock = new Object();
    /**
     * The last view returned by getView; null until the row has been shown once.
     */
    private View adView;
    @Nullable
    private NativeAd nativeAd;

    public NativeAdPreference(Context context) {
        super(context);
        initPreference();
    }

    public NativeAdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPreference();
    }

    public NativeAdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPreference();
    }

    @SuppressLint("NewApi")
    public NativeAdPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPreference();
    }

    /**
     * Stores the ad and binds it right away if the row is already on screen; otherwise binding
     * waits for getView.
     */
    public void setNativeAd(@NonNull NativeAd nativeAd) {
        synchronized (lock) {
            this.nativeAd = nativeAd;
        }
        bindAd();
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        // Kept so that an ad set later can still be bound to this view.
        adView = super.getView(convertView, parent);
        bindAd();
        return adView;
    }

    private void initPreference() {
        setKey(KEY);
    }

    private void bindAd() {
        synchronized (lock) {
            // Does nothing until the row's view is built and an ad has been set and loaded.
            if (adView != null && nativeAd != null && nativeAd.isAdLoaded()) {
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                nativeAdTitle.setText(nativeAd.getAdTitle());

                TextView nativeAdCallToAction = (TextView) adView.findViewById(R.id.native_ad_cta);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                ImageView nativeAdChoicesIcon = (ImageView) adView.findViewById(R.id.native_ad_choices_icon);
                NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), nativeAdChoicesIcon);

                // Releases the ad's earlier registration before registering the current view, so
                // that after a rebuild the ad's interaction handling follows the newest view.
                nativeAd.unregisterView();
                nativeAd.registerViewForInteraction(adView);
            }
        }
    }

}
