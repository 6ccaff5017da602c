/*
 * Horizontal line rules adding an alignment property that is null unless a subclass overrides it.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.core.customspec.rules.SEHorizontalLineRules
import com.navercorp.fennonia.core.utils.SEAlignment

open class SEEditorHorizontalLineRules : SEHorizontalLineRules() {
    open val align: SEAlignment?
        get() {
            return null
        }
}
