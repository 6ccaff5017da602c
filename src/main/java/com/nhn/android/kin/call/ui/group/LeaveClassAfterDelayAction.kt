/*
 * Callback that, 800 ms later on the main looper, leaves the group class and finishes the hosting
 * Activity.
 */
package com.nhn.android.kin.call.ui.group

import android.os.Handler

/** 800ms 후 leaveGroupClass, fragment가 붙어 있으면 Activity finish. */
private class LeaveClassAfterDelayAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() {
        val handler = Handler(fragment.requireContext().mainLooper)
        handler.postDelayed({
            this@LeaveClassAfterDelayAction.fragment.viewModel.leaveGroupClass()
            // This is checked inside the delayed block because the fragment may be detached by the
            // time it runs.
            if (this@LeaveClassAfterDelayAction.fragment.isAdded) {
                this@LeaveClassAfterDelayAction.fragment.hasDialog = false
                this@LeaveClassAfterDelayAction.fragment.requireActivity().finish()
            }
        }, 800L)
    }
}
