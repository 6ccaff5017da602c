package com.navercorp.android.smarteditor.editor.draganddrop.model

/**
 * Where a dragged item lands against the target item: before or after it (top/bottom, left/right
 * for an image strip's sides), or onto it (an image dropped on an image).
 */
enum class DropGuideDirection {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    ON,
}
