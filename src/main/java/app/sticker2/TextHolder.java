package app.sticker2;

import Nullability.NonNull2;

/**
 * Immutable wrapper around one non-null string.
 */
public final class TextHolder {
    @NonNull2
    public final String text;

    public TextHolder(@NonNull2 String text) {
        this.text = text;
    }

    @NonNull2
    public final String getText() {
        return text;
    }
}
