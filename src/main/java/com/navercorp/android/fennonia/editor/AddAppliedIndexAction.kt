/*
 * Binds the repository's insert result to a listener, so AddInsertCallback can queue it with
 * postDelayed.
 */
package com.navercorp.android.fennonia.editor

internal class AddAppliedIndexAction(private val thisRun: (Int) -> Unit, private val actualAdd: Int) : () -> Unit {
    override fun invoke() = thisRun(actualAdd)
}
