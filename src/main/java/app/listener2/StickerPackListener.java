package app.listener2;

import sticker.naver.com.nsticker.network.model.StickerPack;

/**
 * sticker 사용자 선택 및 Pack 목록에 대한 상호작용
 */
public interface StickerPackListener {
    /**
     * sticker pack 선택에 대한 응답
     *
     * @param stickerPack 선택된 sticker pack
     */
    void onPackChanged(final StickerPack stickerPack);

    /**
     * retry 선택에 대한 응답
     */
    void onRetry();

    /**
     * 설정 선택에 대한 응답
     */
    void onSettings();
}
