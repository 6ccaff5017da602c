/*
 * Defers a listener call with the total inserted count, for example set 1 plus add 2 passes 3.
 */
package com.navercorp.android.fennonia.editor

internal class ReplaceAppliedCountAction(private val thisRun: (Int) -> Unit,
                                         private val insertedFromSet: Int,
                                         private val insertedFromAdd: Int) : () -> Unit {
    override fun invoke() = thisRun(insertedFromSet + insertedFromAdd)
}
