/*
 * Wraps an SEBackgroundColorSpan holding an Integer value so it can be attached as a
 * CharacterStyle; its value, key and type come from that span.
 */
package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 배경색 스타일 지정값 적용폼 래퍼
 */
@StabilityInferred(parameters = 1)
public final class BackgroundColorSpanStyle extends SpanValueWrapper<Integer> {
    public static final int $stable = 0;

    public BackgroundColorSpanStyle(@NonNull SEBackgroundColorSpan delegate) {
        super(delegate);
    }
}
