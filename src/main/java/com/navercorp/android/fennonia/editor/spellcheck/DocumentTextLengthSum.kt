/*
 * A no-argument function object that always returns zero.
 */
package com.navercorp.android.fennonia.editor.spellcheck

private object DocumentTextLengthSum : (() -> Int) {
    override fun invoke(): Int = 0
}
