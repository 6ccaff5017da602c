/*
 * Data binding calls setMotionProgress each time the "updateState" expression changes. It passes
 * the bound int straight to MotionLayout.transitionToState, so that value is used as a target
 * state id, not as a progress fraction.
 */
package com.navercorp.android.fennonia.editor.chat.writer.modify;

import androidx.annotation.NonNull;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.BindingAdapter;

/**
 * Binding adapter for the "updateState" attribute of a MotionLayout.
 */
public final class MotionLayoutBindingAdapter {
    
    public static final int progressSteps = 15;
    
    @BindingAdapter("updateState")
    public static final void setMotionProgress(@NonNull MotionLayout motionLayout,
                                         int progress) {
        motionLayout.transitionToState(progress);
    }
}
