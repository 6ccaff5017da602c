package com.navercorp.fennonia.core.span.converters;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Contains the original text and its span layout info.
 */
public final class StyledText {

    @NonNull
    public final CharSequence text;

    @NonNull
    public final List<StyledRange> spans;

    /**
     * The text and list are stored as given. Later changes to the caller's list show through
     * getSpans.
     */
    public StyledText(@NonNull CharSequence text, @NonNull List<StyledRange> spans) {
        super();
        this.text = text;
        this.spans = spans;
    }

    @NonNull
    public final List<StyledRange> getSpans() {
        return spans;
    }

    @NonNull
    public final CharSequence getText() {
        return text;
    }


}
