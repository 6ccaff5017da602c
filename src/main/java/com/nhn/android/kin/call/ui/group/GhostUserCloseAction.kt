/*
 * No-argument callback that closes the class via justCloseClass().
 */
package com.nhn.android.kin.call.ui.group

/** justCloseClass() 실행. */
private class GhostUserCloseAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() = fragment.justCloseClass()
}
