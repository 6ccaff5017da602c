/*
 * Converts milliseconds to whole seconds, truncating toward zero: 1,999 gives 1 and -1,500 gives
 * -1.
 */
package com.naver.prismplayer.ui.thumbnail;

import java.util.concurrent.TimeUnit;

public final class ThumbnailTimeUtils {

    public static final int toSeconds(long millis) {
        return millisToSeconds(millis);
    }

    public static final int millisToSeconds(long millis) {
        return (int) TimeUnit.MILLISECONDS.toSeconds(millis);
    }

}
