package com.navercorp.android.fennonia.editor.videometa.view

import androidx.compose.runtime.MutableState

/** Stores the focus state reported by the tag input. */
internal class VideoMetaTagFocusChangeAction(
    private val focusedState: MutableState<Boolean>
) : (Boolean) -> Unit {
    /**
     * Overwrites the stored flag with each report; repeating the same value changes nothing.
     */
    override fun invoke(focused: Boolean) {
        focusedState.value = focused
    }
}
