/*
 * Callback that calls onInitMultiViewLayout on the given UiEventListener, always passing the GRID
 * layout type.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.listener.UiEventListener

internal object GridMultiViewLayoutInitLayout8
    : Function1<UiEventListener, Unit> {

    override fun invoke(dispatch: UiEventListener) {
        dispatch.onInitMultiViewLayout(MultiViewLayout.Type.GRID)
    }
}
