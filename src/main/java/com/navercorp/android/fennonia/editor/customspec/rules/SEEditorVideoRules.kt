/*
 * Video block rules: the content modes offered, a default mode chosen by video width, and how the
 * alignment button cycles.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import com.navercorp.fennonia.core.customspec.rules.SEVideoRules
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SEContentMode

open class SEEditorVideoRules : SEVideoRules(), SEEditorAlignmentRules, SEEditorCaptionRules {
    open val appliableContentModes: Set<SEContentMode>?
        get() = HashSet<SEContentMode>().apply {
            add(SEContentMode.NORMAL)
            add(SEContentMode.FIT)
            add(SEContentMode.EXTEND)
        }
    open var emptyTitleFiller: String? = null
    open val defaultAlignment: SEAlignment? = null
    override fun getNextAlignment(
        currentAlignment: String?
    ): String {
        // Cycles LEFT to CENTER to RIGHT and back to LEFT; null or any unrecognised value restarts
        // at CENTER.
        val nextAlignment = when (currentAlignment) {
            SEAlignment.LEFT.value -> SEAlignment.CENTER
            SEAlignment.CENTER.value -> SEAlignment.RIGHT
            SEAlignment.RIGHT.value -> SEAlignment.LEFT
            else -> SEAlignment.CENTER
        }
        return nextAlignment.value
    }

    open fun getDefaultContentMode(isSmallWidthVideo: Boolean): SEContentMode {
        return when (isSmallWidthVideo) {
            true -> SEContentMode.NORMAL
            else -> SEContentMode.EXTEND
        }
    }

}
