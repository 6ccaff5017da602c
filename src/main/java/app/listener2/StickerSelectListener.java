package app.listener2;

import sticker.naver.com.nsticker.network.model.Sticker;
import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * sticker 선택 및 sticker pack 선택 등에 대한 callback interface
 */
public interface StickerSelectListener {
    /**
     * 선택한 스티커에 대한 응답
     *
     * @param sticker 선택된 스티커
     */
    void onStickerSelected(final Sticker sticker);

    /**
     * 선택한 sticker pack 응답
     *
     * @param stickerPack 선택된 sticker pack
     */
    void onPackSelected(final StickerPack stickerPack);
}
