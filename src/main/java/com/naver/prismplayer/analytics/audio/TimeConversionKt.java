/*
 * Converts milliseconds to seconds as a double and clamps negatives to 0.0; for example, 1500
 * gives 1.5 and -500 gives 0.0.
 */
package com.naver.prismplayer.analytics.audio;

import kotlin.ranges.RangesKt;

public final class TimeConversionKt {
    public static final double clampedSeconds(long $receiver) {
	return RangesKt.coerceAtLeast(((double) $receiver) / ((double) 1000), 0.0);
    }
    
    public static final double millisToSeconds(long $receiver) {
	return clampedSeconds($receiver);
    }
}
