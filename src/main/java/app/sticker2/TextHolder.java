/*
 * Immutable wrapper around one non-null string, readable through the public field or getText.
 */
package app.sticker2;

import androidx.annotation.NonNull;

public final class TextHolder {
    @NonNull
    public final String text;

    public TextHolder(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public final String getText() {
        return text;
    }
}
