/*
 * A toolbar event that names a target view model and the alignment to apply to it.
 */
package com.navercorp.android.fennonia.editor.event.document

import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

class SEAlignComponentEvent(val targetViewModel: SEBaseViewModel<*>): SEToolbarEvent() {

    /**
     * Stays LEFT unless it is set after construction.
     */
    var alignType: SEAlignment = SEAlignment.LEFT
}
