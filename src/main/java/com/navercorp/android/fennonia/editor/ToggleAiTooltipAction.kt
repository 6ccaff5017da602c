/*
 * Callback that calls hide on the fragment's aiToggleTooltipViewModel.
 */
package com.navercorp.android.fennonia.editor

private class ToggleAiTooltipAction(private val fragment: SEBaseFragment) : () -> Unit {
    override fun invoke() {
        fragment.aiToggleTooltipViewModel.hide()
    }
}
