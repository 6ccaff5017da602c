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
        byte[] bytes = new byte[limit];
        buffer.duplicate().get(bytes, 0, limit);
        int[] unit = new int[2];
        int from = 0;
        while (NalUnits.next(bytes, from, limit, unit)) {
            if (unit[1] > unit[0] && ((bytes[unit[0]] >> 1) & 0x3F) == NAL_UNIT_TYPE_SPS) {
                return NalUnitUtil.parseHevcSps(bytes, unit[0], unit[1]).getValid();
            }
            from = unit[1];
        }
        return false;
    }
}
