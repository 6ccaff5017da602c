/*
 * A toolbar event holding one non-null string, set once through either constructor and returned by
 * getText.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class TextToolbarEvent extends ToolbarEvent {
    public static final int STABILITY_FLAG = 0;
    @NonNull
    public final String text;

    public TextToolbarEvent(@NonNull String text) {
        this.text = text;
    }

    /** The rich-text item's click carries no text. */
    public TextToolbarEvent() {
        // Delegates to the one-argument constructor, so the final text field is assigned on this
        // path too and stays non-null.
        this("");
    }

    @NonNull
    public final String getText() {
        return this.text;
    }
}
