package com.navercorp.fennonia.core.utils;

import androidx.annotation.NonNull;

import app.document.component.ImageComponent;
import app.document.component.ImageStripComponent;

import java.util.Iterator;

/**
 * Treats each aspect ratio as a share. Example: ratios 2 (200x100) and 1 (100x100) sum to 3,
 * giving 66.67 and 33.33 percent.
 */
public final class ImageLayoutUtils {

    /**
     * Gives every image of the strip a width percentage proportional to its aspect ratio,
     * so that the percentages of all images add up to 100.
     */
    public static final void distributeImageWidths(@NonNull ImageStripComponent imageStrip) {
        double sumOfRatios = 0;
        Iterator<ImageComponent> it = imageStrip.getImages().iterator();
        while (it.hasNext()) {
            ImageComponent image = it.next();
            sumOfRatios += image.getWidth() / (double) image.getHeight();
        }

        // The first loop must finish first, because every percentage divides by the full sum.
        for (ImageComponent image : imageStrip.getImages()) {
            image.setWidthPercentage(image.getWidth() /  (double) image.getHeight() / sumOfRatios * 100);
        }
    }

}
