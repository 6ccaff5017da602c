/*
 * Carries a single Int background color value and no other state.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextBackgroundColorEvent(
    val backgroundColor: Int,
) : SEToolbarEvent()
