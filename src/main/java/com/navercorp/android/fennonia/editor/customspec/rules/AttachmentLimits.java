package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.NonNull;

import app.talreto.ImageExtensions;
import app.talreto.TalreTo;

import androidx.annotation.IntRange;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 사진, 동영상, 일반 파일, 오디오의 업로드 가능 개수 및 사이즈 제한 정보를 제공한다.
 */
public class AttachmentLimits {

    /**
     * 최대 사진 업로드 개수
     */
    @IntRange(from = 1L)
    private final int maxImageCount= Integer.MAX_VALUE;

    /**
     * 사진 파일 하나의 최대 사이즈 (byte), 사이즈 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private final long maxImageFileSize = Long.MAX_VALUE;

    /**
     * 지원하는 이미지 파일 포맷(확장자)
     */
    @NonNull
    private final Set<TalreTo> supportedImageExtensions;

    /**
     * 최대 동영상 업로드 개수
     */
    @IntRange(from = 1L)
    private final int maxVideoCount = Integer.MAX_VALUE;

    /**
     * 에디터 단말에서 추가할 수 있는 동영상 파일 하나의 최대 사이즈 (byte), 사이즈 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private long localMaxVideoFileSize = 1L * 1024L * 1024L * 1024L;
    /**
     * 에디터 단말에서 추가할 수 있는 동영상 파일 하나의 최대 길이 (sec), 시간 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private long localMaxVideoDuration = TimeUnit.HOURS.toSeconds(2);

    /**
     * 에디터 MyBox 연동에서 추가할 수 있는 동영상 파일 하나의 최대 사이즈 (byte), 사이즈 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private long myboxMaxVideoFileSize = 1L * 1024L * 1024L * 1024L;

    /**
     * 최대 파일 업로드 개수
     */
    @IntRange(from = 1L)
    private final int maxFileCount = 20;
    /**
     * 파일 하나의 최대 사이즈 (byte), 사이즈 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private final long maxFileSize = 10L * 1024L * 1024L;

    /**
     * 첨부파일 총 사이즈 제한, 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private final long totalFileSize = Long.MAX_VALUE;

    /**
     * 최대 오디오 업로드 개수
     */
    @IntRange(from = 1L)
    private final int maxAudioCount = 20;
    /**
     * 오디오 파일 하나의 최대 사이즈 (byte), 사이즈 제한이 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private final long maxAudioSize = 10L * 1024L * 1024L;
    /**
     * 오디오 파일 총 사이즈 제한, 없으면 {@link Long#MAX_VALUE}
     */
    @IntRange(from = 1L)
    private final long totalAudioSize = Long.MAX_VALUE;

    /**
     * Only the image extension set is filled in here. Every other limit comes from a field
     * initializer, and only the three video limits can change later, through the setters.
     */
    public AttachmentLimits() {
        supportedImageExtensions = ImageExtensions.getImageExtensions();
    }

    // PUBLIC ACCESSORS

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public long getMaxImageFileSize() {
        return maxImageFileSize;
    }

    @NonNull
    public Set<TalreTo> getSupportedImageExtensions() {
        // This returns the field reference itself, so callers share whatever set the constructor
        // stored.
        return supportedImageExtensions;
    }

    public int getMaxVideoCount() {
        return maxVideoCount;
    }

    public long getLocalMaxVideoFileSize() {
        // Defaults to 1L * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB) until
        // setLocalMaxVideoFileSize replaces it.
        return localMaxVideoFileSize;
    }

    public long getLocalMaxVideoDuration() {
        // Defaults to 2 hours in whole seconds, 2 * 3600 = 7,200.
        return localMaxVideoDuration;
    }

    public long getMyboxMaxVideoFileSize() {
        // Defaults to the same 1,073,741,824 bytes as the local limit, but the two are set
        // independently.
        return myboxMaxVideoFileSize;
    }

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public long getMaxFileSize() {
        // 10L * 1024 * 1024 = 10,485,760 bytes (10 MiB). The audio size limit uses the same value.
        return maxFileSize;
    }

    /**
     * Long.MAX_VALUE stands for "no total limit". The same rule applies to getTotalAudioSize.
     */
    public long getTotalFileSize() {
        return totalFileSize;
    }

    public int getMaxAudioCount() {
        return maxAudioCount;
    }

    public long getMaxAudioSize() {
        return maxAudioSize;
    }

    public long getTotalAudioSize() {
        return totalAudioSize;
    }

    // PUBLIC SETTERS

    public void setLocalMaxVideoFileSize(long localMaxVideoFileSize) {
        // Values are stored as given, with no range check. Callers keep them at 1 or more, as the
        // field annotations declare.
        this.localMaxVideoFileSize = localMaxVideoFileSize;
    }

    public void setLocalMaxVideoDuration(long localMaxVideoDuration) {
        this.localMaxVideoDuration = localMaxVideoDuration;
    }

    public void setMyboxMaxVideoFileSize(long myboxMaxVideoFileSize) {
        this.myboxMaxVideoFileSize = myboxMaxVideoFileSize;
    }
}
