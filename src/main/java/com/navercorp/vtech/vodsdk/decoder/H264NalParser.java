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
        byte[] bytes = new byte[limit];
        buffer.duplicate().get(bytes, 0, limit);
        int[] unit = new int[2];
        int from = 0;
        while (NalUnits.next(bytes, from, limit, unit)) {
            if (unit[1] > unit[0] && (bytes[unit[0]] & 0x1F) == NAL_UNIT_TYPE_SPS) {
                NalUnitUtil.SpsData sps = NalUnitUtil.parseSps(bytes, unit[0], unit[1]);
                return sps.vuiData != null && sps.vuiData.maxNumReorderFrames > 0;
            }
            from = unit[1];
        }
        return false;
    }
}
