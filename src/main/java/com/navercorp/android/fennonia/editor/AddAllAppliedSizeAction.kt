/*
 * Binds a size to a callback so it can be queued as a no-argument action.
 */
package com.navercorp.android.fennonia.editor

internal class AddAllAppliedSizeAction(private val thisRun: (Int) -> Unit, private val actualSize: Int) : () -> Unit {
    override fun invoke() = thisRun(actualSize)
}
