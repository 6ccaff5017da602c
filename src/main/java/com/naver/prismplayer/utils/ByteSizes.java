/*
 * Converts binary gigabytes, megabytes and kilobytes to bytes by left shifts of 30, 20 and 10: 2
 * GB gives 2,147,483,648.
 */
package com.naver.prismplayer.utils;

public final class ByteSizes {

    /**
     * The int overloads widen to long first, so 4 << 30 is computed in 64 bits instead of
     * overflowing int.
     */
    public static final long gigabytesToBytes(int gigaBytes) {
        return gigabytesToBytes((long) gigaBytes);
    }

    public static final long gigabytesToBytes(long gigaBytes) {
        return gigaBytes << 30;
    }

    public static final long kilobytesToBytes(int kiloBytes) {
        return kilobytesToBytes((long) kiloBytes);
    }

    public static final long kilobytesToBytes(long kiloBytes) {
        return kiloBytes << 10;
    }

    public static final long megabytesToBytes(int megaBytes) {
        return megabytesToBytes((long) megaBytes);
    }

    public static final long megabytesToBytes(long megaBytes) {
        return megaBytes << 20;
    }
}
