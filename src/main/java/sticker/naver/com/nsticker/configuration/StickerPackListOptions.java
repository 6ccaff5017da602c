/*
 * Holds fixed settings for the sticker pack list: a height in dp, an item spacing decoration and a
 * background drawable resource. The constructor replaces a non-positive height with 37 and a null
 * decoration with the default decoration, so the getters never return those values. Builder
 * gathers values through chained setters and passes them unchanged to that constructor. Both
 * classes are marked @Parcel for Parceler, and the constructor is the @ParcelConstructor.
 */
package sticker.naver.com.nsticker.configuration;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration;

/**
 * 스티커 팩 목록의 옵션을 가지고 있는 클래스입니다.
 */
@Parcel
public class StickerPackListOptions {
    private final static int DEFAULT_STICKER_PACK_LIST_LAYER_HEIGHT_TO_DP = 37;

    final int heightDp;
    @NonNull final StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration;
    @DrawableRes final int backgroundRes;

    @ParcelConstructor
    public StickerPackListOptions(int heightDp, @Nullable StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration, @DrawableRes int backgroundRes) {
        // For example, 0 or -5 becomes 37, while 48 is kept.
        this.heightDp = heightDp > 0 ? heightDp : DEFAULT_STICKER_PACK_LIST_LAYER_HEIGHT_TO_DP;
        this.stickerPackItemSpacingDecoration = stickerPackItemSpacingDecoration == null ?
                StickerPackItemSpacingDecoration.getDefaultStickerPackItemSpacingDecoration() :
                stickerPackItemSpacingDecoration;
        // backgroundRes is stored as given; 0 is not replaced with a default.
        this.backgroundRes = backgroundRes;
    }

    @Parcel
    public static class Builder {
        /**
         * Unset fields stay 0 and null, which the constructor then turns into height 37 and the
         * default decoration.
         */
        int heightDp;
        StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration;
        @DrawableRes int backgroundRes;

        public Builder setHeightDp(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public Builder setStickerPackItemSpacingDecoration(@Nullable StickerPackItemSpacingDecoration stickerPackItemSpacingDecoration) {
            this.stickerPackItemSpacingDecoration = stickerPackItemSpacingDecoration;
            return this;
        }

        public Builder setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public StickerPackListOptions build() {
            return new StickerPackListOptions(heightDp, stickerPackItemSpacingDecoration, backgroundRes);
        }
    }

    /**
     * Each call returns a new instance with height 37, the default decoration and backgroundRes 0.
     */
    public static final StickerPackListOptions getDefaultStickerPackOptions() {
        return new StickerPackListOptions.Builder().build();
    }

    @DrawableRes
    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public StickerPackItemSpacingDecoration getStickerPackItemSpacingDecoration() {
        return stickerPackItemSpacingDecoration;
    }
}
