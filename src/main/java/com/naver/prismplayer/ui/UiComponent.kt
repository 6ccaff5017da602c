package com.naver.prismplayer.ui

/**
 * A view of the player UI that follows a [PrismUiContext]: [PrismPlayerView] binds each one it finds
 * in its hierarchy to its context, and unbinds it when the view leaves.
 */
interface UiComponent {
    fun bind(uiContext: PrismUiContext)

    fun unbind(uiContext: PrismUiContext)
}
