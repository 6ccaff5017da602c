/*
 * Record of one list span and the offsets it covers.
 */
package com.navercorp.android.fennonia.editor.list

import com.navercorp.fennonia.core.span.list.IndexedListSpan

internal data class ListInfo(val listSpan: IndexedListSpan, val start: Int, val end: Int)
