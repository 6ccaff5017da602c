package sticker.naver.com.nsticker.configuration;

import annotation.ExperimentalApi;
import androidx.annotation.StringRes;

import sticker.naver.com.nsticker.R;

/**
 * 스티커 해상도 설정을 담고 있는 클래스입니다.
 */
public class StickerResolutionConfig {
    /**
     * Values are stored as given, with no validation or defaults.
     */
    public final String resolution;
    @ExperimentalApi public final int containerResId;
    @ExperimentalApi public final int previewResId;
    @StringRes public final int stickerThemeResId;

    public StickerResolutionConfig(String resolution, @ExperimentalApi int containerResId, @ExperimentalApi int previewResId, @StringRes int stickerThemeResId) {
        this.resolution = resolution;
        this.containerResId = containerResId;
        this.previewResId = previewResId;
        this.stickerThemeResId = stickerThemeResId;
    }

    /**
     * Fields left unset keep Java defaults: resolution is null and both experimental resource ids
     * are 0.
     */
    public static class Builder {
        public String resolution;
        @ExperimentalApi public int containerResId;
        @ExperimentalApi public int previewResId;
        @StringRes public int stickerThemeResId;

        public Builder() {
            // The theme is the only field with a preset value, and setStickerThemeResId overrides
            // it.
            stickerThemeResId = R.style.StickerTheme;
        }

        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setContainerResId(@ExperimentalApi int containerResId) {
            this.containerResId = containerResId;
            return this;
        }

        public Builder setPreviewResId(@ExperimentalApi int previewResId) {
            this.previewResId = previewResId;
            return this;
        }

        public Builder setStickerThemeResId(@StringRes int stickerThemeResId) {
            this.stickerThemeResId = stickerThemeResId;
            return this;
        }

        /**
         * Each call returns a new config holding the builder's current values.
         */
        public StickerResolutionConfig build() {
            return new StickerResolutionConfig(resolution, containerResId, previewResId, stickerThemeResId);
        }
    }

    public String getResolution() {
        return resolution;
    }

    @ExperimentalApi
    public int getContainerResId() {
        return containerResId;
    }

    @ExperimentalApi
    public int getPreviewResId() {
        return previewResId;
    }

    @StringRes
    public int getStickerThemeResId() {
        return stickerThemeResId;
    }
}
