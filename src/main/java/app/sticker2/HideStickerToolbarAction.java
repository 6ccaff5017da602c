package app.sticker2;

import Nullability.NonNull2;
import Nullability.Nullable2;

/**
 * Toolbar 를 닫는다.
 */
public final class HideStickerToolbarAction {
    /**
     * Shared instance; any instance of this type compares equal to it.
     */
    @NonNull2
    public static final HideStickerToolbarAction INSTANCE = new HideStickerToolbarAction();

    @Override
    public boolean equals(@Nullable2 Object obj) {
        return this == obj || obj instanceof HideStickerToolbarAction;
    }

    @Override
    public int hashCode() {
        // Constant because all instances are equal, keeping hashCode consistent with equals.
        return -1147101776;
    }

    @NonNull2
    @Override
    public String toString() {
        return "HideStickerToolbar";
    }
}
