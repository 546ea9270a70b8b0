package com.tools.screenshot.settings;

import android.support.annotation.NonNull;

import com.tools.screenshot.domainmodel.Image;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names new images by the time they are made, with the chosen format as the extension.
 */
public class ImageGenerator {

    private final File outputDir;
    private final String extension;

    public ImageGenerator(@NonNull File outputDir, @NonNull String imageFormat) {
        this.outputDir = outputDir;
        // A fixed locale gives the same lowercase extension on every device, for example "PNG"
        // gives "png".
        this.extension = imageFormat.toLowerCase(Locale.ENGLISH);
    }

    /**
     * A name that no file in the output dir has yet; a second image in the same millisecond gets
     * a counter.
     */
    @NonNull
    public String generateName() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        String base = "Screenshot_" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.ENGLISH).format(new Date());
        String name = base + "." + extension;
        // The counter starts at 1, giving base_1, then base_2, until a free name is found.
        for (int i = 1; new File(outputDir, name).exists(); i++) {
            name = base + "_" + i + "." + extension;
        }
        return name;
    }

    @NonNull
    public Image generateImage() {
        return new Image(outputDir, generateName());
    }
}
