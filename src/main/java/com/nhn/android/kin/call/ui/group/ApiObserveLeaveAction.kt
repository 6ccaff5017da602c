/*
 * Callback that waits 800 ms on the main looper, then leaves the group class, clears hasDialog and
 * closes the class.
 */
package com.nhn.android.kin.call.ui.group

import android.os.Handler

/** 800ms 후 수업 퇴장 및 justCloseClass() 실행. */
private class ApiObserveLeaveAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() {
        val handler = Handler(fragment.requireContext().mainLooper)
        handler.postDelayed({
            fragment.viewModel.leaveGroupClass()
            fragment.hasDialog = false
            fragment.justCloseClass()
        }, 800)
    }
}
