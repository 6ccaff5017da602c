/*
 * Applies a text alignment to a component's Spannable as one SEAlignmentSpan over the whole text,
 * and mirrors the value in an observable field. A shared cache, filled by loadAlignments from each
 * component type's theme style, holds the default alignment per ctype. A span is added only when
 * the requested alignment differs from that default. Until loadAlignments runs, the cache is
 * empty, so every non-null alignment gets a span.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import android.content.Context
import android.text.Spannable
import androidx.databinding.ObservableField
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.applySpanToRange
import com.navercorp.fennonia.core.utils.removeSpansInRange

interface TextAlignable {

    val textAlignment: ObservableField<String?>

    val ctype: String

    /**
     * Sets a new text alignment for the component. When alignment changes, this function
     * will take care about cleaning old alignment if needed.
     *
     * @param alignment new alignment to apply the text. Null if alignment should be removed.
     *                  See [SEAlignment] for values.
     */
    fun setAlignment(alignment: String?) {
        val text = this.text
        // Old spans are always removed first, so a null alignment or the default alignment leaves
        // the text with no alignment span.
        text.removeSpansInRange(SEAlignmentSpan::class.java, 0, text.length)
        if (alignment != null) {
            // For example, if the cached default for ctype "text" equals the requested value, no
            // span is added and the theme's own alignment applies.
            if (alignmentCache[ctype] != alignment) {
                text.applySpanToRange(SEAlignmentSpan(alignment), 0, text.length)
            }
        }

        // The field is set even when no span was added, so observers always see the requested
        // value, including null.
        textAlignment.set(alignment)
    }

    val text: Spannable

    /**
     * Calculates the alignment that follows [currentAlignment].
     */
    fun getNextAlignment(currentAlignment: String?): String

    companion object {
        fun loadAlignments(context: Context) {
            for (entry in ALIGNMENT_STYLES) {
                val array = context.theme.obtainStyledAttributes(
                    entry.value,
                    intArrayOf(android.R.attr.textAlignment)
                )

                // getInt returns -1 when the style has no textAlignment, and whatever
                // convertFromTextAlignment makes of that is cached.
                alignmentCache[entry.key] =
                    SEAlignment.convertFromTextAlignment(array.getInt(0, -1))

                // The TypedArray must be recycled once it has been read.
                array.recycle()
            }
        }

        private val ALIGNMENT_STYLES =
            mapOf(
                "documentTitle" to
                    R.style.SE_Editor_Component_Title_Text,
                "imageGroup" to
                    R.style.SE_Editor_Component_GroupImage_Caption,
                "imageStrip" to
                    R.style.SE_Editor_Component_ImageStrip_Caption,
                "image" to
                    R.style.SE_Editor_Component_Image_Caption,
                "sectionTitle" to
                    R.style.SE_Editor_Component_SubTitle,
                "text" to
                    R.style.SE_Editor_Component_Text,
                "video" to
                    R.style.SE_Editor_Component_Video_Caption,
            )

        /**
         * Keys are the ctype names from ALIGNMENT_STYLES. A ctype that is not among them reads
         * null, so any non-null alignment gets a span.
         */
        private val alignmentCache: MutableMap<String, String?> = mutableMapOf()
    }
}
