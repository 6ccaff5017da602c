/*
 * Declares a private suspending function whose body does nothing.
 */
package com.navercorp.android.fennonia.editor.spellcheck

private suspend fun refreshDocumentView() {
}
