/*
 * Rebinds only the listed adapter positions, one notifyItemChanged call per entry, so duplicates
 * rebind twice.
 */
package com.navercorp.android.fennonia.editor.spellcheck

internal fun SpellCheckerActivity.notifyItemsChanged(items: List<Int>) {
    val adapter = documentAdapter
    items.forEach { adapter.notifyItemChanged(it) }
}
