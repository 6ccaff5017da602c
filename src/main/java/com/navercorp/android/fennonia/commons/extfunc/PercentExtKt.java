/*
 * Integer percentage helper.
 */
package com.navercorp.android.fennonia.commons.extfunc;

public final class PercentExtKt {

    public static final int percentOf(long value, long total) {
        // Truncates, so 1 of 3 gives 33; a zero total throws.
        return (int) (value * 100 / total);
    }

}
