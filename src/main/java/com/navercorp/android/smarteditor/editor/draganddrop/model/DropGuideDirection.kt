package com.navercorp.android.smarteditor.editor.draganddrop.model

/** Where a dragged item lands against its drop target: beside it, above, below, or onto it. */
enum class DropGuideDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    ON,
}
