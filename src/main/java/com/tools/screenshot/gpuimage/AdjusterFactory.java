/*
 * Switches on the filter type and returns a new BaseAdjuster subclass typed to one GPUImage filter
 * class. Its apply sets a single parameter of that filter from a 0..100 percentage through
 * interpolateFloat or interpolateInt. Of the 28 listed types, only KUWAHARA and POSTERIZE use the
 * integer form. Nothing is cached: every call builds a fresh adjuster, and hasAdjuster builds one
 * too just to test for null, so this switch is the one list of adjustable types.
 */
package com.tools.screenshot.gpuimage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Gives the Adjuster of each adjustable filter type: it maps 0..100 linearly onto one setter of the
 * filter. Where GPUImageFilterUtils gives a starting strength, 50 (the value a new filter is adjusted
 * to) gives that strength; otherwise 50 gives the library's default. Other types have no adjuster.
 */
final class AdjusterFactory {

    /**
     * Only static members are used, and the private constructor prevents instances.
     */
    private AdjusterFactory() {
    }

    @Nullable
    static Adjuster getAdjuster(@NonNull FilterType filterType) {
        // Switching on a null enum throws a NullPointerException, which matches the @NonNull
        // parameter.
        switch (filterType) {
            case BILATERAL_BLUR:
                // 50 gives 8, the library default
                return new BaseAdjuster<GPUImageBilateralFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageBilateralFilter filter, int percentage) {
                        // With the linear map, 25 gives 4 and 100 gives 16.
                        filter.setDistanceNormalizationFactor(interpolateFloat(percentage, 0.0f, 16.0f));
                    }
                };
            case BOX_BLUR:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageBoxBlurFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageBoxBlurFilter filter, int percentage) {
                        // 0 gives 0 and 100 gives 2, so 25 gives 0.5.
                        filter.setBlurSize(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case BRIGHTNESS:
                // 50 gives the starting 1.5
                return new BaseAdjuster<GPUImageBrightnessFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageBrightnessFilter filter, int percentage) {
                        // Each slider unit moves brightness by 0.03; 0 gives 0.0 and 100 gives
                        // 3.0.
                        filter.setBrightness(interpolateFloat(percentage, 0.0f, 3.0f));
                    }
                };
            case BULGE_DISTORTION:
                // 50 gives 0.5, the library default
                return new BaseAdjuster<GPUImageBulgeDistortionFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageBulgeDistortionFilter filter, int percentage) {
                        // Each unit adds 0.01 of scale, so 30 gives 0.3.
                        filter.setScale(interpolateFloat(percentage, 0.0f, 1.0f));
                    }
                };
            case CONTRAST:
                // 50 gives the starting 2.0
                return new BaseAdjuster<GPUImageContrastFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageContrastFilter filter, int percentage) {
                        // 25 gives 1.0 and 100 gives 4.0.
                        filter.setContrast(interpolateFloat(percentage, 0.0f, 4.0f));
                    }
                };
            case CROSSHATCH:
                // 50 gives 0.03, the library default
                return new BaseAdjuster<GPUImageCrosshatchFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageCrosshatchFilter filter, int percentage) {
                        // The range never reaches zero spacing: 0 gives 0.01, 25 gives 0.02 and
                        // 100 gives 0.05.
                        filter.setCrossHatchSpacing(interpolateFloat(percentage, 0.01f, 0.05f));
                    }
                };
            case EMBOSS:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageEmbossFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageEmbossFilter filter, int percentage) {
                        // 0 gives 0 intensity and 100 gives 2.
                        filter.setIntensity(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case EXPOSURE:
                // 50 gives the starting 0.0
                return new BaseAdjuster<GPUImageExposureFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageExposureFilter filter, int percentage) {
                        // The range is symmetric around zero: 25 gives -1.0 and 75 gives 1.0.
                        filter.setExposure(interpolateFloat(percentage, -2.0f, 2.0f));
                    }
                };
            case GAMMA:
                // 50 gives the starting 2.0
                return new BaseAdjuster<GPUImageGammaFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageGammaFilter filter, int percentage) {
                        // 25 gives 1.0 and 100 gives 4.0.
                        filter.setGamma(interpolateFloat(percentage, 0.0f, 4.0f));
                    }
                };
            case GAUSSIAN_BLUR:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageGaussianBlurFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageGaussianBlurFilter filter, int percentage) {
                        // 25 gives 0.5 and 100 gives 2.0.
                        filter.setBlurSize(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case GLASS_SPHERE:
                // 50 gives 0.25, the library default
                return new BaseAdjuster<GPUImageGlassSphereFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageGlassSphereFilter filter, int percentage) {
                        // 0 gives a zero radius and 100 gives 0.5.
                        filter.setRadius(interpolateFloat(percentage, 0.0f, 0.5f));
                    }
                };
            case HAZE:
                // 50 gives 0.2, the library default
                return new BaseAdjuster<GPUImageHazeFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageHazeFilter filter, int percentage) {
                        // 25 gives 0.1 and 100 gives 0.4.
                        filter.setDistance(interpolateFloat(percentage, 0.0f, 0.4f));
                    }
                };
            case HIGHLIGHT_SHADOW:
                // lightens the shadows; 0 keeps the starting 0.0 (highlights stay 1.0)
                return new BaseAdjuster<GPUImageHighlightShadowFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageHighlightShadowFilter filter, int percentage) {
                        // Unlike most cases here, 50 gives 0.5 rather than the starting value.
                        filter.setShadows(interpolateFloat(percentage, 0.0f, 1.0f));
                    }
                };
            case HUE:
                // 50 gives the starting 90
                return new BaseAdjuster<GPUImageHueFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageHueFilter filter, int percentage) {
                        // Each unit is 1.8, so 25 gives 45.
                        filter.setHue(interpolateFloat(percentage, 0.0f, 180.0f));
                    }
                };
            case KUWAHARA:
                // 50 gives 3, the library default
                return new BaseAdjuster<GPUImageKuwaharaFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageKuwaharaFilter filter, int percentage) {
                        // An integer radius that never drops below 1: 0 gives 1 and 100 gives 5.
                        filter.setRadius(interpolateInt(percentage, 1, 5));
                    }
                };
            case LOOKUP_AMATORKA:
                // the whole intensity range
                return new BaseAdjuster<GPUImageLookupFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageLookupFilter filter, int percentage) {
                        // 50 gives 0.5 and 100 gives full intensity.
                        filter.setIntensity(interpolateFloat(percentage, 0.0f, 1.0f));
                    }
                };
            case MONOCHROME:
                // the whole intensity range; 100 gives the starting 1.0
                return new BaseAdjuster<GPUImageMonochromeFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageMonochromeFilter filter, int percentage) {
                        // 50 gives 0.5, half the starting strength.
                        filter.setIntensity(interpolateFloat(percentage, 0.0f, 1.0f));
                    }
                };
            case PIXELATION:
                // pixel size; 1 leaves the image as it is
                return new BaseAdjuster<GPUImagePixelationFilter>() {
                    @Override
                    public void apply(@NonNull GPUImagePixelationFilter filter, int percentage) {
                        // The pixel size runs from 1 at 0 to 50 at 100, so 50 gives 25.5.
                        filter.setPixel(interpolateFloat(percentage, 1.0f, 50.0f));
                    }
                };
            case POSTERIZE:
                // 50 gives 10, the library default
                return new BaseAdjuster<GPUImagePosterizeFilter>() {
                    @Override
                    public void apply(@NonNull GPUImagePosterizeFilter filter, int percentage) {
                        // The integer level count runs from 1 at 0 to 19 at 100.
                        filter.setColorLevels(interpolateInt(percentage, 1, 19));
                    }
                };
            case SATURATION:
                // 50 gives the starting 1.0
                return new BaseAdjuster<GPUImageSaturationFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageSaturationFilter filter, int percentage) {
                        // 0 gives 0.0 and 100 gives 2.0.
                        filter.setSaturation(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case SEPIA:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageSepiaFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageSepiaFilter filter, int percentage) {
                        // 25 gives 0.5 and 100 gives 2.0.
                        filter.setIntensity(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case SHARPEN:
                // 50 gives the starting 2.0
                return new BaseAdjuster<GPUImageSharpenFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageSharpenFilter filter, int percentage) {
                        // 25 gives 1.0 and 100 gives 4.0.
                        filter.setSharpness(interpolateFloat(percentage, 0.0f, 4.0f));
                    }
                };
            case SOBEL_EDGE_DETECTION:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageSobelEdgeDetection>() {
                    @Override
                    public void apply(@NonNull GPUImageSobelEdgeDetection filter, int percentage) {
                        // 0 gives a zero line size and 100 gives 2.0.
                        filter.setLineSize(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case SPHERE_REFRACTION:
                // 50 gives 0.25, the library default
                return new BaseAdjuster<GPUImageSphereRefractionFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageSphereRefractionFilter filter, int percentage) {
                        // 25 gives 0.125 and 100 gives 0.5.
                        filter.setRadius(interpolateFloat(percentage, 0.0f, 0.5f));
                    }
                };
            case SWIRL:
                // 50 gives 1, the library default
                return new BaseAdjuster<GPUImageSwirlFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageSwirlFilter filter, int percentage) {
                        // 25 gives 0.5 and 100 gives 2.0.
                        filter.setAngle(interpolateFloat(percentage, 0.0f, 2.0f));
                    }
                };
            case TOON:
                // 50 gives 0.2, the library default
                return new BaseAdjuster<GPUImageToonFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageToonFilter filter, int percentage) {
                        // 25 gives 0.1 and 100 gives 0.4.
                        filter.setThreshold(interpolateFloat(percentage, 0.0f, 0.4f));
                    }
                };
            case VIGNETTE:
                // 50 gives the starting 0.3; stays below the end 0.75
                return new BaseAdjuster<GPUImageVignetteFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageVignetteFilter filter, int percentage) {
                        // Each unit adds 0.006, so 100 gives 0.6.
                        filter.setVignetteStart(interpolateFloat(percentage, 0.0f, 0.6f));
                    }
                };
            case WHITE_BALANCE:
                // 50 gives the starting 5000
                return new BaseAdjuster<GPUImageWhiteBalanceFilter>() {
                    @Override
                    public void apply(@NonNull GPUImageWhiteBalanceFilter filter, int percentage) {
                        // Each unit is 60, so 0 gives 2000, 25 gives 3500 and 100 gives 8000.
                        filter.setTemperature(interpolateFloat(percentage, 2000.0f, 8000.0f));
                    }
                };
            default:
                // Any type not listed above, including constants added to FilterType later, gets
                // null and counts as not adjustable.
                return null;
        }
    }

    /**
     * Builds and discards an adjuster just to test the switch, so it agrees with getAdjuster for
     * every type.
     */
    static boolean hasAdjuster(@NonNull FilterType filterType) {
        return getAdjuster(filterType) != null;
    }
}
