package app.sticker2;

/**
 * Empty class that only carries the e_2 annotation.
 */
@com.navercorp.android.fennonia.commons.e_2
public final class StickerConfig {
}
