/*
 * Wraps an SEFontColorSpan with an Integer value as a CharacterStyle span that forwards its value,
 * key and type to that span.
 */
package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 글자색 스타일 지정값 적용폼 래퍼
 */
@StabilityInferred(parameters = 1)
public final class FontColorSpanStyle extends SpanValueWrapper<Integer> {
    public static final int $stable = 0;

    public FontColorSpanStyle(@NonNull SEFontColorSpan delegate) {
        super(delegate);
    }
}
