package com.navercorp.android.fennonia.editor.event.toolbar

/**
 * compact 여부에 따라 level 을 가지는 툴바 Event
 *
 * @property compact compact 여부
 */
class ToolbarSizeEvent @JvmOverloads constructor(val compact: Boolean = false) : ToolbarEvent() {
    /**
     * compact selects EXPANDED_LEVEL (1), otherwise DEFAULT_LEVEL (50), and it stays reassignable
     * afterwards.
     */
    var level = if (compact) EXPANDED_LEVEL else DEFAULT_LEVEL

    companion object {
        const val DEFAULT_LEVEL = 50
        const val EXPANDED_LEVEL = 1
    }
}
