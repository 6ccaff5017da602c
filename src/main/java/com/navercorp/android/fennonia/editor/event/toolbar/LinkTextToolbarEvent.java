/*
 * A toolbar event holding one non-null string, fixed at construction and read back through
 * getText.
 */
package com.navercorp.android.fennonia.editor.event.toolbar;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class LinkTextToolbarEvent extends ToolbarEvent {
    public static final int STABILITY_FLAG = 0;
    @NonNull
    public final String text;

    public LinkTextToolbarEvent(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public final String getText() {
        return this.text;
    }
}
