package com.navercorp.fennonia.core.span.converters

/**
 * Contains the original text and its span layout info.
 *
 * The text and list are stored as given. Later changes to the caller's list show through spans.
 */
class StyledText(
    val text: CharSequence,
    val spans: List<StyledRange>,
)
