package app.listener2;

import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * Sticker Pack 아이템 목록에 대한 인터페이스
 */
public interface StickerPackSelectListener {
    /**
     * Pack 아이템에서 특정 sticker pack 클릭에 대한 응답
     *
     * @param stickerPack 선택된 sticker pack
     */
    void onPackClick(final StickerPack stickerPack);
}
