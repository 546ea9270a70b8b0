/*
 * Builds a row of six colour swatches, each a GradientDrawable with a grey border, and gives the
 * chosen one a thicker border. Taps are reported through ColorListener. The class also finds the
 * CanvasFragment that settings changes should reach. Both settings fragments use these static
 * helpers, and the private constructor prevents instances.
 */
package com.tools.screenshot.editing.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.tools.screenshot.utils.SizeUtils;

import java.util.List;

/**
 * Shared by the brush and text settings fragments: the colour swatches and the lookup of the canvas
 * the settings apply to.
 */
final class DrawSettingsUtils {

    /**
     * Called on each tap with the tapped swatch's colour, after every outline in the row has been
     * redrawn.
     */
    interface ColorListener {
        void onColorChosen(int color);
    }

    /**
     * In a row filled by fillColors, child i always shows COLORS[i]. The click handler depends on
     * this index match.
     */
    private static final int[] COLORS = {
        Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW
    };

    private DrawSettingsUtils() {
    }

    /**
     * The canvas fragment in the same fragment manager, or null when there is none.
     */
    @Nullable
    static CanvasFragment findCanvasFragment(@NonNull FragmentManager fragmentManager) {
        // A null fragment list is treated the same as an empty one, giving null.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // A CanvasFragment without a view, either not yet created or already destroyed, is
                // skipped. The first match in list order wins.
                if (fragment instanceof CanvasFragment && fragment.getView() != null) {
                    return (CanvasFragment) fragment;
                }
            }
        }
        return null;
    }

    /**
     * Fills the row with one swatch per colour; the swatch of selectedColor is outlined thicker.
     */
    static void fillColors(@NonNull final LinearLayout row, int selectedColor, @NonNull final ColorListener listener) {
        Context context = row.getContext();
        // Swatches are 32 dp squares with a 4 dp margin on every side, so each one takes 40 dp
        // along the row.
        int size = (int) SizeUtils.convertDpToPixel(32, context);
        int margin = (int) SizeUtils.convertDpToPixel(4, context);
        // Clearing first keeps child indices aligned with COLORS indices when the row is refilled.
        row.removeAllViews();
        for (final int color : COLORS) {
            View swatch = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            // If selectedColor is none of the six colours, every swatch starts with the thin
            // outline.
            outline(swatch, color, color == selectedColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Redraws every child so that only the tapped view gets the thick outline.
                    // This works only while the row holds exactly these swatches, in COLORS order.
                    for (int i = 0; i < row.getChildCount(); i++) {
                        outline(row.getChildAt(i), COLORS[i], row.getChildAt(i) == view);
                    }
                    listener.onColorChosen(color);
                }
            });
            row.addView(swatch);
        }
    }

    private static void outline(View swatch, int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The border width is 4 for a selected swatch and 1 otherwise, passed through
        // SizeUtils.convertDpToPixel.
        int width = (int) SizeUtils.convertDpToPixel(selected ? 4 : 1, swatch.getContext());
        drawable.setStroke(width, Color.GRAY);
        ViewCompat.setBackground(swatch, drawable);
    }
}
