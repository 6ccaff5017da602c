package com.naver.prismplayer.offline;

import Nullability.Nullable2;

import download.DownloadRecord;

public final class DownloadStateKt {
    /**
     * A null record counts as neither; only states 3 and 5 match.
     */
    public static final boolean isCompleted(@Nullable2 DownloadRecord downl) {
        return downl != null && downl.state == 3;
    }

    public static final boolean isRemoving(@Nullable2 DownloadRecord downl) {
        return downl != null && downl.state == 5;
    }
}
