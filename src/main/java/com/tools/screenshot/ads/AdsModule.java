package com.tools.screenshot.ads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.tools.screenshot.ads.annotations.ImageSliderBanner;
import com.tools.screenshot.ads.annotations.Images;
import com.tools.screenshot.ads.annotations.Settings;
import com.tools.screenshot.ads.annotations.Triggers;
import com.tools.screenshot.billing.IsPremiumUser;

import dagger.Module;
import dagger.Provides;

/**
 * Ads for the screens; a premium user gets none, so every binding is nullable.
 */
@Module
public class AdsModule {

    private static final String FACEBOOK_PLACEMENT_TRIGGERS = "YOUR_FACEBOOK_PLACEMENT_ID_TRIGGERS";
    private static final String FACEBOOK_PLACEMENT_SETTINGS = "YOUR_FACEBOOK_PLACEMENT_ID_SETTINGS";
    private static final String ADMOB_UNIT_TRIGGERS = "YOUR_ADMOB_AD_UNIT_ID_TRIGGERS";
    private static final String ADMOB_UNIT_IMAGE_SLIDER = "YOUR_ADMOB_AD_UNIT_ID_IMAGE_SLIDER";
    private static final String ADMOB_UNIT_IMAGES = "YOUR_ADMOB_AD_UNIT_ID_IMAGES";

    @Nullable
    private final Activity activity;

    /**
     * Without an activity both Facebook native ads come out null, while the AdMob views are still
     * built from the injected Context.
     */
    public AdsModule() {
        this(null);
    }

    public AdsModule(@Nullable Activity activity) {
        this.activity = activity;
    }

    @Provides
    @Triggers
    @Nullable
    NativeAd nativeAdTriggers(@IsPremiumUser boolean isPremiumUser) {
        // The Facebook ad needs the Activity, not just a Context. It is null for a premium user
        // and when the module was built with the no-argument constructor.
        return isPremiumUser || activity == null ? null : new NativeAd(activity, FACEBOOK_PLACEMENT_TRIGGERS);
    }

    @Provides
    @Settings
    @Nullable
    public NativeAd nativeAdSettings(@IsPremiumUser boolean isPremiumUser) {
        return isPremiumUser || activity == null ? null : new NativeAd(activity, FACEBOOK_PLACEMENT_SETTINGS);
    }

    @Provides
    @Triggers
    @Nullable
    NativeExpressAdView nativeExpressAdView(Context context, @IsPremiumUser boolean isPremiumUser) {
        // A premium user gets no view, so injection sites must handle null.
        if (isPremiumUser) {
            return null;
        }
        NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdUnitId(ADMOB_UNIT_TRIGGERS);
        // FULL_WIDTH takes the width of the container; the height is fixed at 132 dp.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 132));
        return adView;
    }

    @Provides
    @ImageSliderBanner
    @Nullable
    AdView adViewImageSlider(Context context, @IsPremiumUser boolean isPremiumUser) {
        return isPremiumUser ? null : createBanner(context, ADMOB_UNIT_IMAGE_SLIDER);
    }

    @Provides
    @Images
    @Nullable
    AdView adViewImages(Context context, @IsPremiumUser boolean isPremiumUser) {
        return isPremiumUser ? null : createBanner(context, ADMOB_UNIT_IMAGES);
    }

    private static AdView createBanner(Context context, String adUnitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        // SMART_BANNER spans the screen width, and its height follows the screen size.
        adView.setAdSize(AdSize.SMART_BANNER);
        return adView;
    }
}
