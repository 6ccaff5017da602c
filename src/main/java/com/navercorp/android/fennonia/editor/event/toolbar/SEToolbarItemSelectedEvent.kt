/*
 * Plain holder, not itself a toolbar event, for a toolbar item of any ToolbarEvent subtype.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

class SEToolbarItemSelectedEvent(val selectedItem: SEToolbarBaseItem<out ToolbarEvent>)
