// Stand-in for the Facebook Audience Network SDK, an ad service. There is no ad network here: every load
// fails on the main thread, as a load without network does, so no ad content ever exists.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    public static class Image {
    }

    private AdListener adListener;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(NativeAd.this, new AdError("No network"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void destroy() {
        adListener = null;
        unregisterView();
    }

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdChoicesIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdSubtitle() {
        return null;
    }

    /**
     * Only clears the view; the SDK would download the image into it.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(null);
    }
}
