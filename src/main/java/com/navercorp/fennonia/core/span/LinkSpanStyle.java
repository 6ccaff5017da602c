/*
 * Wraps an SELinkSpan with a String value as a CharacterStyle span and forwards its value, key and
 * type to it.
 */
package com.navercorp.fennonia.core.span;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * 링크 스타일 지정값 적용폼 래퍼
 */
@StabilityInferred(parameters = 1)
public final class LinkSpanStyle extends SpanValueWrapper<String> {
    public static final int $stable = 0;

    public LinkSpanStyle(@NonNull SELinkSpan delegate) {
        super(delegate);
    }
}
