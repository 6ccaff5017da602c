/*
 * Describes how far a sticker pack download has got, as bytes read against content length plus a
 * done flag, and maps it to one of four states. A value of -1 in both byte fields marks a download
 * that has not started.
 */
package sticker.naver.com.nsticker.ui.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

public class StickerDownloadProgress {

    public static final int STATE_NULL = 0;
    public static final int STATE_NOT_STARTED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;

    /** 스티커 다운로드 상태 */
    @IntDef({STATE_NULL, STATE_NOT_STARTED, STATE_DOWNLOADING, STATE_COMPLETED})
    public @interface DownloadState {}

    /**
     * Shared instances for the two fixed states; 100 of 100 with done set gives getPercent 100.
     */
    public final static StickerDownloadProgress NOT_STARTED_PROGRESS = create(-1, -1, false);
    public final static StickerDownloadProgress COMPLETED_PROGRESS = create(100, 100, true);

    public final long bytesRead;
    public final long contentLength;
    public final boolean done;

    public StickerDownloadProgress(long bytesRead, long contentLength, boolean done) {
        this.bytesRead = bytesRead;
        this.contentLength = contentLength;
        this.done = done;
    }

    public static StickerDownloadProgress create(long bytesRead, long contentLength, boolean done) {
        return new StickerDownloadProgress(bytesRead, contentLength, done);
    }

    public static @DownloadState
    int getState(@Nullable StickerDownloadProgress progress) {
        if (progress == null) {
            return STATE_NULL;
        }

        if (progress.isNotStarted()) {
            return STATE_NOT_STARTED;
        }

        if (progress.isDone()) {
            return STATE_COMPLETED;
        }

        return STATE_DOWNLOADING;
    }

    public long getContentLength() {
        return contentLength;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public final boolean isDone() {
        return done;
    }

    public final boolean isNotStarted() {
        return (bytesRead == -1 && contentLength == -1);
    }

    /**
     * Not started gives 0. Otherwise it divides bytes by length as doubles, multiplies by 100 and
     * truncates, so 512 of 2048 gives 25. With contentLength 0 the division yields NaN or
     * Infinity, which the cast turns into 0 or Integer.MAX_VALUE.
     */
    public int getPercent() {
        if (isNotStarted()) {
            return 0;
        } else {
            return (int) (((double) bytesRead / (double) contentLength) * 100);
        }
    }
}
