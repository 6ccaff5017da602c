/*
 * No-argument callback that closes the class through the fragment's justCloseClass().
 */
package com.nhn.android.kin.call.ui.group

/** justCloseClass() 실행. */
private class ApiObserveCloseAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() = fragment.justCloseClass()
}
