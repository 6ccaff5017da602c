/*
 * Predicate accepting a ViewGroup only when it is a PrismPlayerView.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

internal object AutoCamViewFilter : (ViewGroup) -> Boolean {
    override fun invoke(vg: ViewGroup): Boolean = vg is PrismPlayerView
}
