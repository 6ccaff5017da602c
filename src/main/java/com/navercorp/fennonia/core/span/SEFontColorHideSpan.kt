/*
 * Keeps a font color span's value while drawing nothing.
 */
package com.navercorp.fennonia.core.span

class SEFontColorHideSpan(originSpan: SEFontColorSpan) : SEHideSpan<Int>(originSpan)
