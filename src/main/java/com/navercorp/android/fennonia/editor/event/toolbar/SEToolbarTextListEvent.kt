/*
 * Carries a list type string that may be null, and no other state.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

class SEToolbarTextListEvent(
    val listType: String?,
) : SEToolbarEvent()
