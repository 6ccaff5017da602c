/*
 * Marks built-in toolbar items that each report a fixed item type.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules

interface SEToolbarInternalItem {
    val itemType: SEToolbarItemRules.SEToolbarItemType
}
