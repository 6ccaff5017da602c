/*
 * Toolbar event that keeps its clicked state and carries a mutable alignment, LEFT by default.
 */
package com.navercorp.android.fennonia.editor.event.toolbar

import com.navercorp.fennonia.core.utils.SEAlignment

class SEToolbarAlignEvent : SEToolbarEvent() {
    override fun getOnClickKeepControlState() = true
    var alignType = SEAlignment.LEFT
}
