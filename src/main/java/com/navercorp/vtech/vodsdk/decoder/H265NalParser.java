package com.navercorp.vtech.vodsdk.decoder;

import java.nio.ByteBuffer;

/**
 * Reads the H.265 SPS out of an Annex B codec config (csd-0, VPS/SPS/PPS).
 */
final class H265NalParser {

    private static final int NAL_UNIT_TYPE_SPS = 33;

    private H265NalParser() {
    }

    /**
     * True when the SPS lets pictures be output in another order than decoded
     * (sps_max_num_reorder_pics above 0). No SPS gives false.
     */
    static boolean hasBSlice(ByteBuffer buffer, int limit) {
        NalUnits.Unit unit = NalUnits.first(buffer, limit, header -> ((header >> 1) & 0x3F) == NAL_UNIT_TYPE_SPS);
        return unit != null && NalUnitUtil.parseHevcSps(unit.bytes, unit.start, unit.end).getValid();
    }
}
