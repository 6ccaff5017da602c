/*
 * Ranks a toolbar item as either PRIMARY or SECONDARY.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition

enum class ItemImportance {
    PRIMARY, SECONDARY
}
