/*
 * Immutable settings for the sticker list (background drawable, height in dp and grid item
 * decoration), with a mutable Builder that feeds the constructor; both classes are marked for
 * Parceler. The constructor applies the defaults, so the Builder and the parcel readers that call
 * it get the same substitution for unset values.
 */
package sticker.naver.com.nsticker.configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import sticker.naver.com.nsticker.ui.StickerListGridItemDecoration;

@Parcel
public class StickerListOptions {

    private static final int DEFAULT_STICKER_LIST_LAYER_HEIGHT_TO_DP = 243;

    @DrawableRes
    final int backgroundRes;

    final int heightDp;

    @NonNull
    final StickerListGridItemDecoration stickerListGridItemDecoration;

    @ParcelConstructor
    public StickerListOptions(int backgroundRes, int heightDp, @Nullable StickerListGridItemDecoration stickerListGridItemDecoration) {

        this.backgroundRes = backgroundRes;
        // Any height of 0 or less falls back to 243 dp. For example, setHeightDp(-10) or an unset
        // builder gives 243, while 180 stays 180.
        this.heightDp = (heightDp > 0) ? heightDp : DEFAULT_STICKER_LIST_LAYER_HEIGHT_TO_DP;
        this.stickerListGridItemDecoration = (null == stickerListGridItemDecoration)
                ? new StickerListGridItemDecoration()
                : stickerListGridItemDecoration;
    }

    /**
     * Returns a new instance on every call, with background 0, height 243 and a new decoration,
     * because the Builder's fields start at 0 and null.
     */
    public static final StickerListOptions getDefaultStickerListOptions() {
        return new Builder().build();
    }

    @DrawableRes
    public int getBackgroundRes() {
        return this.backgroundRes;
    }

    public int getHeightDp() {
        return this.heightDp;
    }

    @NonNull
    public StickerListGridItemDecoration getStickerListGridItemDecoration() {
        return this.stickerListGridItemDecoration;
    }

    @Parcel
    public static final class Builder {
        @DrawableRes
        int backgroundRes;

        int heightDp;

        /**
         * If this is left null, the constructor replaces it with a new
         * StickerListGridItemDecoration when build() runs.
         */
        @Nullable
        StickerListGridItemDecoration stickerListGridItemDecoration;

        public StickerListOptions build() {
            return new StickerListOptions(backgroundRes, heightDp, stickerListGridItemDecoration);
        }

        public Builder setBackgroundRes(@DrawableRes int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Builder setHeightDp(int heightDp) {
            this.heightDp = heightDp;
            return this;
        }

        public Builder setStickerListGridItemDecoration(@Nullable StickerListGridItemDecoration stickerListGridItemDecoration) {
            this.stickerListGridItemDecoration = stickerListGridItemDecoration;
            return this;
        }
    }
}
