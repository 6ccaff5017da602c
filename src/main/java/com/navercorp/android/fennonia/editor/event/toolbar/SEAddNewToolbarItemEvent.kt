/*
 * Toolbar event that carries one toolbar item, whose event type is bounded to SEToolbarEvent
 * subclasses.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

class SEAddNewToolbarItemEvent(val newItem: SEToolbarBaseItem<out SEToolbarEvent>) : SEToolbarEvent()
