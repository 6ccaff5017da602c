/*
 * Alignment toggling shared by component rules. Each tap moves to the next alignment in a fixed
 * cycle.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.core.utils.SEAlignment

interface SEEditorAlignmentRules {
    /**
     * LEFT, CENTER, RIGHT, JUSTIFY, then back to LEFT. Null or unknown values go to CENTER.
     */
    fun getNextAlignment(currentAlignment: String?): String {
        return when (currentAlignment) {
            SEAlignment.LEFT.value -> SEAlignment.CENTER.value
            SEAlignment.CENTER.value -> SEAlignment.RIGHT.value
            SEAlignment.RIGHT.value -> SEAlignment.JUSTIFY.value
            SEAlignment.JUSTIFY.value -> SEAlignment.LEFT.value
            else -> SEAlignment.CENTER.value
        }
    }
}
