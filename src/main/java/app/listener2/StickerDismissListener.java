package app.listener2;

/**
 * Dismiss 에 대한 콜백 인터페이스
 */
public interface StickerDismissListener {
    /**
     * Dismiss 에 대한 응답
     */
    void onDismiss();
}
