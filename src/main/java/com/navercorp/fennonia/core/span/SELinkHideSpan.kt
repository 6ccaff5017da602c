/*
 * Keeps a link span's URL value while drawing nothing.
 */
package com.navercorp.fennonia.core.span

internal class SELinkHideSpan(originSpan: SELinkSpan) : SEHideSpan<String>(originSpan)
