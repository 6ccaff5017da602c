package com.naver.prismplayer.offline;

import androidx.annotation.Nullable;

import download.DownloadRecord;

public final class DownloadStateKt {
    /**
     * A null record counts as neither; only states 3 and 5 match.
     */
    public static final boolean isCompleted(@Nullable DownloadRecord downl) {
        return downl != null && downl.state == 3;
    }

    public static final boolean isRemoving(@Nullable DownloadRecord downl) {
        return downl != null && downl.state == 5;
    }
}
