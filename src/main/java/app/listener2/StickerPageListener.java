/*
 * Callbacks for a sticker page: open, close, refresh, loading state, and clicks or long clicks on
 * a sticker item.
 */
package app.listener2;

import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.ui.model.StickerItem;

public interface StickerPageListener {
    void onOpen();

    void onClose();

    void onRefresh();

    void setLoading(final boolean loading);

    /**
     * The item may be null, so implementations must check it before use.
     */
    void onStickerClick(final @Nullable StickerItem sticker);

    void onStickerLongClick(final @Nullable StickerItem sticker);
}
