/*
 * Binds an inserted count to a callback so it can run later without arguments.
 */
package com.navercorp.android.fennonia.editor

internal class SetInternalInsertedAction(private val thisRun: (Int) -> Unit, private val inserted: Int) : () -> Unit {
    override fun invoke() = thisRun(inserted)
}
