/*
 * Predicate over ViewGroups that returns true only for instances of PrismPlayerView.
 */
package com.naver.prismplayer.ui.component.tv

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

private object PrismPlayerViewFilter : (ViewGroup) -> Boolean {
    override fun invoke(view: ViewGroup): Boolean {
        return view is PrismPlayerView
    }
}
