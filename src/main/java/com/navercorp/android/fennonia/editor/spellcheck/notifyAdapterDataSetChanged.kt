/*
 * Forces the document adapter to rebind every item at once.
 */
package com.navercorp.android.fennonia.editor.spellcheck

internal fun SpellCheckerActivity.notifyAdapterDataSetChanged() {
    documentAdapter.notifyDataSetChanged()
}
