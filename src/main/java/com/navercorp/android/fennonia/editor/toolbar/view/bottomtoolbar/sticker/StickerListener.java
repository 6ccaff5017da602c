/*
 * Callback through which a sticker picker hands the chosen, non-null StickerComponent to whoever
 * listens.
 */
package com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker;

import app.document.component.StickerComponent;

import org.jetbrains.annotations.NotNull;

public interface StickerListener {
    void onStickerSelected(@NotNull StickerComponent stickerComponent);
}
