package com.tools.screenshot.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ViewPagerUtils {

    public static ViewPager.PageTransformer getZoomOutPageTransformer() {
        return new ZoomOutPageTransformer();
    }

    /**
     * Shrinks and fades pages as they slide away from the centre; position 0 is the centred page
     * and ±1 a page one width away.
     */
    private static class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            // Pages beyond one width to either side are hidden entirely rather than scaled.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // Scale is clamped at MIN_SCALE, so from |position| 0.15 onward the page stays at
                // 85% size.
                float verticalMargin = pageHeight * (1 - scaleFactor) / 2;
                float horizontalMargin = pageWidth * (1 - scaleFactor) / 2;
                // The translation pulls the shrunken page back toward the centre so the gap
                // between neighbours stays small; the sign flips with the side.
                if (position < 0) {
                    view.setTranslationX(horizontalMargin - verticalMargin / 2);
                } else {
                    view.setTranslationX(-horizontalMargin + verticalMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha maps scale linearly onto [MIN_ALPHA, 1]: scale 1 gives alpha 1, scale 0.85
                // gives 0.5, scale 0.925 gives 0.75.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

}
