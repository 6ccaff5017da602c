package com.naver.prismplayer.videoadvertise

/**
 * Told by [NonLinearAdContainer] when its non-linear ad UI is to be shown or hidden.
 */
fun interface UiVisibilityChangeListener {
    fun onUiVisibilityChanged(visible: Boolean)
}

/**
 * Told by [NonLinearAdContainer] when the player's scale changes.
 */
fun interface ScaleBiasChangeListener {
    fun onScaleBiasChanged(scaleBias: Float)
}

/**
 * Told by [NonLinearAdContainer] when it becomes fully transparent, or stops being so.
 */
fun interface DisappearanceChangeListener {
    fun onDisappearanceChanged(disappearance: Boolean)
}
