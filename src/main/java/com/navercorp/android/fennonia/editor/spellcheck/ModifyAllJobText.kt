/*
 * Returns the nullable text given at construction on every call.
 */
package com.navercorp.android.fennonia.editor.spellcheck

private class ModifyAllJobText(val toBeText: CharSequence?) : (() -> CharSequence?) {
    override fun invoke(): CharSequence? = toBeText
}
