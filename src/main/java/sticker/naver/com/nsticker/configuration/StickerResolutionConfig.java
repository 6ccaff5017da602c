/*
 * Holds a resolution string and three resource ids (container, preview, theme) in public final
 * fields, with matching getters. Builder collects the same values through chained setters or its
 * public fields and passes them straight to the constructor.
 */
package sticker.naver.com.nsticker.configuration;

import androidx.annotation.AnyRes;
import androidx.annotation.StringRes;

import sticker.naver.com.nsticker.R;

/**
 * 스티커 해상도 설정을 담고 있는 클래스입니다.
 */
public class StickerResolutionConfig {
    public final String resolution;
    @AnyRes public final int containerResId;
    @AnyRes public final int previewResId;
    @StringRes public final int stickerThemeResId;

    /**
     * No checks are made; a null resolution or 0 ids are stored as given.
     */
    public StickerResolutionConfig(String resolution, @AnyRes int containerResId, @AnyRes int previewResId, @StringRes int stickerThemeResId) {
        this.resolution = resolution;
        this.containerResId = containerResId;
        this.previewResId = previewResId;
        this.stickerThemeResId = stickerThemeResId;
    }

    /**
     * The fields are public, so callers can set them directly as well as through the setters.
     */
    public static class Builder {
        public String resolution;
        @AnyRes public int containerResId;
        @AnyRes public int previewResId;
        @StringRes public int stickerThemeResId;

        /**
         * Only the theme id has a preset value, so build() without setStickerThemeResId keeps
         * R.style.StickerTheme, while resolution stays null and the other ids stay 0.
         */
        public Builder() {
            stickerThemeResId = R.style.StickerTheme;
        }

        public Builder setResolution(String resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setContainerResId(@AnyRes int containerResId) {
            this.containerResId = containerResId;
            return this;
        }

        public Builder setPreviewResId(@AnyRes int previewResId) {
            this.previewResId = previewResId;
            return this;
        }

        public Builder setStickerThemeResId(@StringRes int stickerThemeResId) {
            this.stickerThemeResId = stickerThemeResId;
            return this;
        }

        public StickerResolutionConfig build() {
            return new StickerResolutionConfig(resolution, containerResId, previewResId, stickerThemeResId);
        }
    }

    public String getResolution() {
        return resolution;
    }

    @AnyRes
    public int getContainerResId() {
        return containerResId;
    }

    @AnyRes
    public int getPreviewResId() {
        return previewResId;
    }

    @StringRes
    public int getStickerThemeResId() {
        return stickerThemeResId;
    }
}
