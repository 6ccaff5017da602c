package com.navercorp.vtech.media.codec;

import com.navercorp.vtech.media.extractor.TrackInfo;

public enum DefaultOperatingRateSelector implements OperatingRateSelector {
    INSTANCE;

    public static DefaultOperatingRateSelector getInstance() {
        return INSTANCE;
    }

    @Override
    public int select(TrackInfo trackInfo) {
        // Operating rate: maximum frame rate (Hz), chosen by the frame area.
        long area = trackInfo.getWidth() * trackInfo.getHeight();
        // Example: 1920x1080 gives 2,073,600, below 1280*720*4 = 3,686,400, so 120; 3840x2160
        // equals 1920*1080*4 exactly, so 30.
        if (area >= 1920 * 1080 * 4) {
            return 30; // 3840x2160 and above
        } else if (area >= 1280 * 720 * 4) {
            return 60; // 2560x1440 and above
        } else {
            return 120; // Below 2560x1440
        }
    }
}
