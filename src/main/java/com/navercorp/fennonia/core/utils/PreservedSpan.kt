package com.navercorp.fennonia.core.utils

/**
 * A span that carries document data rather than a style: removing not-permitted styles never
 * removes it (see removeNotPermittedSpans).
 */
interface PreservedSpan
