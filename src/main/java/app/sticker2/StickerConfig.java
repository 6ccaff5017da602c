package app.sticker2;

/**
 * Empty class that only carries the EditorInternalApi annotation.
 */
@com.navercorp.android.fennonia.commons.EditorInternalApi
public final class StickerConfig {
}
