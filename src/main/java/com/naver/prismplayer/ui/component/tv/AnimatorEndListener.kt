/*
 * Keeps a camera entry's animator field only while its animation runs, by nulling that field once
 * the animation ends.
 */
package com.naver.prismplayer.ui.component.tv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

private class AnimatorEndListener(
    private val entry: MultiViewTvLayout.CameraEntry
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // 애니메이션이 끝나면 보관하던 animator 참조를 해제한다.
        entry.animator = null
    }
}
