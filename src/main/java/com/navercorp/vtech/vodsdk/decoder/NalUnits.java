package com.navercorp.vtech.vodsdk.decoder;

import java.nio.ByteBuffer;

/**
 * Walks the NAL units of an Annex B byte stream (units separated by 00 00 01 or 00 00 00 01).
 */
final class NalUnits {

    private NalUnits() {
    }

    /** Tells whether a unit, by its first (header) byte, is the one looked for. */
    interface HeaderTest {
        boolean matches(int header);
    }

    /** A unit found in a copy of the stream: bytes[start, end). */
    static final class Unit {
        final byte[] bytes;
        final int start;
        final int end;

        private Unit(byte[] bytes, int start, int end) {
            this.bytes = bytes;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Copies the first {@code limit} bytes of {@code buffer} (its position left alone) and gives the
     * first non-empty unit whose header byte passes {@code test}; null when none does.
     */
    static Unit first(ByteBuffer buffer, int limit, HeaderTest test) {
        byte[] bytes = new byte[limit];
        buffer.duplicate().get(bytes, 0, limit);
        int[] unit = new int[2];
        int from = 0;
        while (next(bytes, from, limit, unit)) {
            if (unit[1] > unit[0] && test.matches(bytes[unit[0]])) {
                return new Unit(bytes, unit[0], unit[1]);
            }
            from = unit[1];
        }
        return null;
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
