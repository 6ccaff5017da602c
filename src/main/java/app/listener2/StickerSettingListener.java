package app.listener2;

/**
 * sticker 설정에 대한 사용자 선택 콜백 인터페이스
 */
public interface StickerSettingListener {
    /**
     * Sticker 설정 선택에 대한 응답
     */
    void onSettingClick();
}
