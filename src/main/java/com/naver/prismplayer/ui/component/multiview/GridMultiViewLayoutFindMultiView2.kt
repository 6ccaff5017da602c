/*
 * Predicate that returns true only when the given view is a MultiView instance.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.View
import com.naver.prismplayer.video.MultiView

internal object GridMultiViewLayoutFindMultiView2
    : Function1<View, Boolean> {

    override fun invoke(it: View): Boolean {
        return it is MultiView
    }
}
