/*
 * Stateless singleton action: INSTANCE is the shared value, and equality goes by type, so any two
 * HideStickerToolbarAction objects are equal and share one fixed hash code.
 */
package app.sticker2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Toolbar 를 닫는다.
 */
public final class HideStickerToolbarAction {
    @NonNull
    public static final HideStickerToolbarAction INSTANCE = new HideStickerToolbarAction();

    @Override
    public boolean equals(@Nullable Object obj) {
        return this == obj || obj instanceof HideStickerToolbarAction;
    }

    @Override
    public int hashCode() {
        return -1147101776;
    }

    @NonNull
    @Override
    public String toString() {
        return "HideStickerToolbar";
    }
}
