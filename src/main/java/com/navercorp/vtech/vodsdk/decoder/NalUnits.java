package com.navercorp.vtech.vodsdk.decoder;

/**
 * Walks the NAL units of an Annex B byte stream (units separated by 00 00 01 or 00 00 00 01).
 */
final class NalUnits {

    private NalUnits() {
    }

    /**
     * Finds the first unit after {@code from}: unit[0] is its first byte (the NAL header), unit[1]
     * the exclusive end (the next start code or {@code limit}). False when no start code is left.
     */
    static boolean next(byte[] bytes, int from, int limit, int[] unit) {
        int start = findStartCode(bytes, from, limit);
        if (start < 0) {
            return false;
        }
        start += 3;
        int end = findStartCode(bytes, start, limit);
        if (end < 0) {
            end = limit;
        } else if (end > start && bytes[end - 1] == 0) {
            end--; // four-byte start code
        }
        unit[0] = start;
        unit[1] = end;
        return true;
    }

    private static int findStartCode(byte[] bytes, int from, int limit) {
        for (int i = from; i + 2 < limit; i++) {
            if (bytes[i] == 0 && bytes[i + 1] == 0 && bytes[i + 2] == 1) {
                return i;
            }
        }
        return -1;
    }
}
