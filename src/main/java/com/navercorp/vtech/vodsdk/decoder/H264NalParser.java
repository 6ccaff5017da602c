package com.navercorp.vtech.vodsdk.decoder;

import java.nio.ByteBuffer;

/**
 * Reads the H.264 SPS out of an Annex B codec config (csd-0).
 */
final class H264NalParser {

    private static final int NAL_UNIT_TYPE_SPS = 7;

    private H264NalParser() {
    }

    /**
     * True when the stream may hold B slices: an SPS whose VUI allows frames to be reordered
     * (max_num_reorder_frames above 0). No SPS, or an SPS without VUI, gives false.
     */
    static boolean hasBSlice(ByteBuffer buffer, int limit) {
        NalUnits.Unit unit = NalUnits.first(buffer, limit, header -> (header & 0x1F) == NAL_UNIT_TYPE_SPS);
        if (unit == null) {
            return false;
        }
        NalUnitUtil.SpsData sps = NalUnitUtil.parseSps(unit.bytes, unit.start, unit.end);
        return sps.vuiData != null && sps.vuiData.maxNumReorderFrames > 0;
    }
}
