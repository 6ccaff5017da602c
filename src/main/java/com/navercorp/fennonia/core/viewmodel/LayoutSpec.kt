package com.navercorp.fennonia.core.viewmodel

/**
 * Margins, in dp, that a component asks for around itself in the document (getMarginRules): top
 * is the gap to the component above.
 */
data class LayoutSpec @JvmOverloads constructor(
    val top: Int,
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
) {
    companion object {
        /**
         * No extra gap on any side.
         */
        @JvmStatic
        fun defaultSpec(): LayoutSpec = LayoutSpec(0)
    }
}
