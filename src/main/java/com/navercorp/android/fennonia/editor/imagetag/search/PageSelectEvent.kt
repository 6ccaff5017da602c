/*
 * Pairs a single Int payload with its SearchEvent<Int> parent type.
 */
package com.navercorp.android.fennonia.editor.imagetag.search

data class PageSelectEvent(val data: Int) : SearchEvent<Int>()
