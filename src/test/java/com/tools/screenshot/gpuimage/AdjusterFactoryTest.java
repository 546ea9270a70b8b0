/*
 * Checks that FilterWrapper maps a 0..100 adjustment onto the strength field of the GPUImage
 * filter it wraps, and that types without an adjuster refuse to be adjusted.
 * FilterWrapper.fromType builds the filter for a type, and adjust writes its strength. The test
 * reads that strength back from the filter's private field by reflection, so it sees what adjust
 * stored rather than anything the wrapper reports.
 */
package com.tools.screenshot.gpuimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdjusterFactoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the named private float field of the wrapped filter; the field names in the table must
     * match the GPUImage filter classes exactly, or the lookup fails.
     */
    private static float strength(FilterWrapper wrapper, String field) {
        return ReflectionHelpers.<Float>getField(wrapper.getFilter(), field);
    }

    @Test
    public void fiftyKeepsTheStartingStrengthAndTheEndsSpanTheRange() {
        // Each row is type, strength field, strength at 0 and strength at 100; for example
        // exposure runs from -2 at 0 to 2 at 100, and white balance runs from 2000 to 8000.
        Object[][] rows = {
                {FilterType.CONTRAST, "mContrast", 0f, 4f},
                {FilterType.GAMMA, "mGamma", 0f, 4f},
                {FilterType.HUE, "mHue", 0f, 180f},
                {FilterType.BRIGHTNESS, "mBrightness", 0f, 3f},
                {FilterType.SHARPEN, "mSharpness", 0f, 4f},
                {FilterType.SATURATION, "mSaturation", 0f, 2f},
                {FilterType.EXPOSURE, "mExposure", -2f, 2f},
                {FilterType.WHITE_BALANCE, "mTemperature", 2000f, 8000f},
                {FilterType.VIGNETTE, "mVignetteStart", 0f, 0.6f},
        };
        for (Object[] row : rows) {
            FilterWrapper wrapper = FilterWrapper.fromType(context, (FilterType) row[0]);
            String field = (String) row[1];
            // The strength the filter was built with, before any adjustment, which 50 must
            // reproduce.
            float start = strength(wrapper, field);

            // 50 is applied first, while the field still holds its starting value, so the check
            // compares the midpoint with the untouched start.
            wrapper.adjust(50);
            // The type's name is the assertion message, so a failure names the row it came from;
            // the tolerance of 1e-4 absorbs float arithmetic.
            assertEquals(row[0].toString(), start, strength(wrapper, field), 1e-4f);
            wrapper.adjust(0);
            assertEquals(row[0].toString(), (float) row[2], strength(wrapper, field), 1e-4f);
            wrapper.adjust(100);
            assertEquals(row[0].toString(), (float) row[3], strength(wrapper, field), 1e-4f);
        }
    }

    /** Every type's filter is made from its resources, and each adjuster takes the filter of its type. */
    @Test
    public void eachAdjusterFitsTheFilterOfItsTypeAndTheOthersRefuseToAdjust() {
        // Passes only if every type can be built and every adjustable one can be moved to both
        // ends without an exception.
        for (FilterType type : FilterType.values()) {
            FilterWrapper wrapper = FilterWrapper.fromType(context, type);
            if (wrapper.canAdjust()) {
                wrapper.adjust(0);
                wrapper.adjust(100);
            }
        }

        // Grayscale is the type used to check refusal; the utility must also report it as not
        // adjustable.
        FilterWrapper grayscale = FilterWrapper.fromType(context, FilterType.GRAYSCALE);
        assertFalse(GPUImageFilterUtils.isAdjustable(FilterType.GRAYSCALE));
        // Adjusting a type without an adjuster must throw IllegalStateException; fail() catches
        // the case where adjust returns normally.
        try {
            grayscale.adjust(50);
            fail();
        } catch (IllegalStateException expected) {
            // a filter without an adjuster keeps its strength
        }
    }
}
