/*
 * Picks the extractor implementation that opens a media URI: AndroidMediaExtractor when the device
 * manufacturer matches one fixed name, and FFmpegMediaExtractor otherwise.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.net.Uri;
import android.os.Build;

import com.navercorp.vtech.media.extractor.AndroidMediaExtractor;
import com.navercorp.vtech.media.extractor.Extractor;
import com.navercorp.vtech.media.extractor.FFmpegMediaExtractor;

import java.io.IOException;

abstract class BaseExtractorFactory implements ExtractorFactory {
    /**
     * Computed once when the class loads, so every call on a device takes the same branch.
     */
    private static final boolean useAndroidExtractor = isXiaomiDevice();

    public BaseExtractorFactory() {
    }

    public static Extractor openExtractor(Uri uri) throws IOException {
        if (useAndroidExtractor) {
            return new AndroidMediaExtractor(uri);
        }
        return new FFmpegMediaExtractor(uri);
    }

    private static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer never matches; surrounding whitespace and letter case are ignored.
        return manufacturer != null && manufacturer.trim().equalsIgnoreCase("xiaomi");
    }
}
