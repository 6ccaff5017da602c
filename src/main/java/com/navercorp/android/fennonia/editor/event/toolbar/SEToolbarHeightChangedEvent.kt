/*
 * Toolbar event carrying a height in pixels; keeps the base default of not holding clicked state.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarHeightChangedEvent(val heightPx: Int) : SEToolbarEvent()
