/*
 * Function object that takes a list of target ids; its body does nothing.
 */
package com.navercorp.android.fennonia.editor.spellcheck

private object UpdateItemsOnDocumentView : ((List<Int>) -> Unit) {
    override fun invoke(targetIds: List<Int>) {
    }
}
