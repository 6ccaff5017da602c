/*
 * Callback that closes the class through the fragment's justCloseClass when invoked.
 */
package com.nhn.android.kin.call.ui.group

internal class CloseTimerLambda(
    private val fragment: GroupClassFragment
) : () -> Unit {
    override fun invoke() {
        fragment.justCloseClass()
    }

}
