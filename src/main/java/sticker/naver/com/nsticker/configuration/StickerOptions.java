/*
 * Immutable sticker settings made of three feature flags and two nested option objects, with a
 * mutable Builder that forwards everything to one constructor; both are marked for Parceler. The
 * constructor is the one place where missing nested options are replaced by defaults, so the
 * Builder and the parcel readers get the same fallback behaviour. The getters return the stored
 * values unchanged.
 */
package sticker.naver.com.nsticker.configuration;

import androidx.annotation.NonNull;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel
public class StickerOptions {

    final boolean enableDoubleClickSelected;
    final boolean enableStickerPreviewClosedOnlyButton;
    final boolean enableSwipeStickerPack;
    @NonNull
    final StickerListOptions stickerListOptions;
    @NonNull
    final StickerPackListOptions stickerPackListOptions;

    @ParcelConstructor
    public StickerOptions(
            boolean enableDoubleClickSelected,
            boolean enableStickerPreviewClosedOnlyButton,
            boolean enableSwipeStickerPack,
            StickerListOptions stickerListOptions,
            StickerPackListOptions stickerPackListOptions) {

        this.enableDoubleClickSelected = enableDoubleClickSelected;
        this.enableStickerPreviewClosedOnlyButton = enableStickerPreviewClosedOnlyButton;
        this.enableSwipeStickerPack = enableSwipeStickerPack;
        // Null list options fall back to a newly built default with height 243 dp, background 0
        // and a new grid decoration.
        this.stickerListOptions = (null == stickerListOptions)
                ? StickerListOptions.getDefaultStickerListOptions()
                : stickerListOptions;
        // Null pack-list options likewise fall back to StickerPackListOptions' own default.
        this.stickerPackListOptions = (null == stickerPackListOptions)
                ? StickerPackListOptions.getDefaultStickerPackOptions()
                : stickerPackListOptions;
    }

    @NonNull
    public StickerListOptions getStickerListOptions() {
        return this.stickerListOptions;
    }

    @NonNull
    public StickerPackListOptions getStickerPackListOptions() {
        return this.stickerPackListOptions;
    }

    public boolean isEnableDoubleClickSelected() {
        return this.enableDoubleClickSelected;
    }

    public boolean isEnableStickerPreviewClosedOnlyButton() {
        return this.enableStickerPreviewClosedOnlyButton;
    }

    public boolean isEnableSwipeStickerPack() {
        return enableSwipeStickerPack;
    }

    /**
     * Fields start as false and null, so new Builder().build() gives all three flags off and both
     * nested options defaulted by the constructor.
     */
    @Parcel
    public static final class Builder {
        boolean enableDoubleClickSelected;
        boolean enableStickerPreviewClosedOnlyButton;
        boolean enableSwipeStickerPack;
        StickerListOptions stickerListOptions;
        StickerPackListOptions stickerPackListOptions;

        /**
         * Each call builds a new StickerOptions from the current field values, and later changes
         * to the builder do not affect instances already built.
         */
        public StickerOptions build() {
            return new StickerOptions(
                    enableDoubleClickSelected,
                    enableStickerPreviewClosedOnlyButton,
                    enableSwipeStickerPack,
                    stickerListOptions,
                    stickerPackListOptions);
        }

        public Builder enableDoubleClickSelected(boolean enableDoubleClickSelected) {
            this.enableDoubleClickSelected = enableDoubleClickSelected;
            return this;
        }

        public Builder enableStickerPreviewClosedOnlyButton(boolean enableStickerPreviewClosedOnlyButton) {
            this.enableStickerPreviewClosedOnlyButton = enableStickerPreviewClosedOnlyButton;
            return this;
        }

        public Builder enableSwipeStickerPack(boolean enableSwipeStickerPack) {
            this.enableSwipeStickerPack = enableSwipeStickerPack;
            return this;
        }

        /**
         * Although marked non-null, a null here is accepted and becomes the default list options
         * at build().
         */
        public Builder setStickerListOptions(@NonNull StickerListOptions stickerListOptions) {
            this.stickerListOptions = stickerListOptions;
            return this;
        }

        public Builder setStickerPackListOptions(@NonNull StickerPackListOptions stickerPackListOptions) {
            this.stickerPackListOptions = stickerPackListOptions;
            return this;
        }
    }
}
