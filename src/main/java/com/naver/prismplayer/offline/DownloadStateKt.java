/*
 * Null-tolerant checks on a media3 Download's raw state code. isCompleted matches 3 and isRemoving
 * matches 5, and a null download gives false for both.
 */
package com.naver.prismplayer.offline;

import androidx.annotation.Nullable;

import androidx.media3.exoplayer.offline.Download;

public final class DownloadStateKt {
    public static final boolean isCompleted(@Nullable Download downl) {
        return downl != null && downl.state == 3;
    }

    public static final boolean isRemoving(@Nullable Download downl) {
        return downl != null && downl.state == 5;
    }
}
