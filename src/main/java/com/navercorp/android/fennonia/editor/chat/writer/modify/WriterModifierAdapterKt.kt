/*
 * Holds the 15-character cap shown in the name counter, plus a binding adapter that moves a
 * MotionLayout to a bound state.
 */
package com.navercorp.android.fennonia.editor.chat.writer.modify

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.BindingAdapter

const val MAX_NAME_LENGTH = 15

@BindingAdapter("updateState")
fun updateMotionLayoutState(motionLayout: MotionLayout, state: Int) {
    motionLayout.transitionToState(state)
}
