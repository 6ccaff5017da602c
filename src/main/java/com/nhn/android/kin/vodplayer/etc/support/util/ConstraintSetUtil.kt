package com.nhn.android.kin.vodplayer.etc.support.util

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/** Pins the view's left and right edges to the target's, so it takes the target's width. */
fun matchWidth(set: ConstraintSet, viewId: Int, targetId: Int) {
    set.connect(viewId, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT)
    set.connect(viewId, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT)
}

/** Pins all four edges of the view to the target's, so it fills the target. */
fun match(set: ConstraintSet, viewId: Int, targetId: Int) {
    matchWidth(set, viewId, targetId)
    set.connect(viewId, ConstraintSet.TOP, targetId, ConstraintSet.TOP)
    set.connect(viewId, ConstraintSet.BOTTOM, targetId, ConstraintSet.BOTTOM)
}

/** Fullscreen hides the status and navigation bars (immersive); otherwise they show again. */
@Suppress("DEPRECATION")
fun View.setSystemUiVisibility(fullscreen: Boolean) {
    systemUiVisibility = if (fullscreen) {
        View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    } else {
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
