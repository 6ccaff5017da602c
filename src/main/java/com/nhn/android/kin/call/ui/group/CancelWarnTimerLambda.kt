/*
 * Starts the group class through the fragment's ViewModel, reading the fragment's bookingId at
 * call time.
 */
package com.nhn.android.kin.call.ui.group

internal class CancelWarnTimerLambda(
    private val fragment: GroupClassFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.startGroupClass(fragment.bookingId)
    }

}
