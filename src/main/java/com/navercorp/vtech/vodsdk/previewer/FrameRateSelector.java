/*
 * Chooses a codec operating rate from a track's pixel count: 30 at 3840 x 2160 area or more, 60 at
 * 2560 x 1440 area or more, otherwise 120.
 */
package com.navercorp.vtech.vodsdk.previewer;

import com.navercorp.vtech.media.codec.OperatingRateSelector;
import com.navercorp.vtech.media.extractor.TrackInfo;

public class FrameRateSelector implements OperatingRateSelector {

    @Override
    public int select(TrackInfo trackInfo) {
        // Example: 1920 x 1080 gives 2073600 pixels, which is below both thresholds, so 120 is
        // returned.
        final long resolution = trackInfo.getWidth() * trackInfo.getHeight();
        // 3840 x 2160
        if (resolution >= 8294400L) {
            return 30;
        // 2560 x 1440
        } else if (resolution >= 3686400L) {
            return 60;
        } else {
            return 120;
        }
    }
}
