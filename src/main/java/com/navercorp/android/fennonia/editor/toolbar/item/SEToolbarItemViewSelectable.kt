/*
 * Exposes a flag saying whether an item's view can be selected.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

interface SEToolbarItemViewSelectable {
    val isSelectableItem: Boolean
}
