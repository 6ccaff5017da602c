/*
 * Supplies the operating rate to use for a given track.
 */
package com.navercorp.vtech.media.codec;

import com.navercorp.vtech.media.extractor.TrackInfo;

@FunctionalInterface
public interface OperatingRateSelector {

    int select(TrackInfo info);
}
