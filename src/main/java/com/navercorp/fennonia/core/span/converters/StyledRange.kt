package com.navercorp.fennonia.core.span.converters

import com.navercorp.fennonia.core.span.SpanValue

/**
 * Contains the styled range and its respective spans.
 *
 * [range] is a Kotlin IntRange; the converters use its last value as an exclusive end offset.
 */
class StyledRange(
    val range: IntRange,
    val spans: List<SpanValue<*>>,
)
