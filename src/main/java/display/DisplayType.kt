package display

import com.navercorp.android.fennonia.editor.toolbar.main.SEToolbarMainDisplayType

/**
 * How the main toolbar lays out its secondary items: one scrolling row ([Horizontal]), or as many
 * as fit in the width, at most [Flex.maxItem], the rest behind the more button.
 */
sealed interface DisplayType {
    sealed interface Horizontal : DisplayType {
        companion object : Horizontal
    }

    data class Flex(val maxItem: Int) : DisplayType

    /** A component's own items: they always scroll, whatever the rules say (as SEToolbarBuilder lays them out). */
    data object Component : Horizontal

    companion object {
        /** The rules' layout: a fixed count stops at [maxItemCount] items, a flexible one only at the width. */
        fun from(type: SEToolbarMainDisplayType, maxItemCount: Int): DisplayType =
            when (type) {
                SEToolbarMainDisplayType.FIXED_ITEM_COUNT -> Flex(maxItemCount)
                SEToolbarMainDisplayType.FLEXABLE -> Flex(Int.MAX_VALUE)
                SEToolbarMainDisplayType.HORIZONTAL_SCROLL_ONLY -> Horizontal
            }
    }
}
