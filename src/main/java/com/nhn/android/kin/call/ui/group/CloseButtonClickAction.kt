/*
 * No-argument callback that forwards to the fragment's onCloseButtonClicked() handler.
 */
package com.nhn.android.kin.call.ui.group

/** onCloseButtonClicked() 실행. */
private class CloseButtonClickAction(private val fragment: GroupClassFragment) : () -> Unit {
    override fun invoke() = fragment.onCloseButtonClicked()
}
