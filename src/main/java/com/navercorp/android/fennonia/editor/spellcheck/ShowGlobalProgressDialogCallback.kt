/*
 * Callback object that takes a show flag and does nothing with it.
 */
package com.navercorp.android.fennonia.editor.spellcheck

internal object ShowGlobalProgressDialogCallback : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
    }
}
