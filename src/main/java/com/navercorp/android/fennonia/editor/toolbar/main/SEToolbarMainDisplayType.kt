/*
 * Defines three display-mode constants with no attached data or behavior.
 */
package com.navercorp.android.fennonia.editor.toolbar.main

enum class SEToolbarMainDisplayType {
    FIXED_ITEM_COUNT,
    FLEXABLE,
    HORIZONTAL_SCROLL_ONLY,
}
