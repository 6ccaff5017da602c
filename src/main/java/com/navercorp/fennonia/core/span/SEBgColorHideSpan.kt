/*
 * Keeps a background color span's value while drawing nothing.
 */
package com.navercorp.fennonia.core.span

internal class SEBgColorHideSpan(originSpan: SEBackgroundColorSpan) : SEHideSpan<Int>(originSpan)
