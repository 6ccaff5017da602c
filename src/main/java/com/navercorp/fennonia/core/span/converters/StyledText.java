package com.navercorp.fennonia.core.span.converters;

import Nullability.NonNull2;

import java.util.List;

/**
 * Contains the original text and its span layout info.
 */
public final class StyledText {

    @NonNull2
    public final CharSequence text;

    @NonNull2
    public final List<StyledRange> spans;

    /**
     * The text and list are stored as given. Later changes to the caller's list show through
     * getSpans.
     */
    public StyledText(@NonNull2 CharSequence text, @NonNull2 List<StyledRange> spans) {
        super();
        this.text = text;
        this.spans = spans;
    }

    @NonNull2
    public final List<StyledRange> getSpans() {
        return spans;
    }

    @NonNull2
    public final CharSequence getText() {
        return text;
    }


}
