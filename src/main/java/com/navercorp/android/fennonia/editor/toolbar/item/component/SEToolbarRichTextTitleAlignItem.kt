/*
 * Keeps the title alignment button in step with the alignment at the cursor. The editor calls
 * onSpanInfo, which turns the span state into an SEAlignment. setAlignment then pushes the
 * matching icon into iconResFlow, which MainToolbarContent collects, and stores the alignment that
 * nclickCode reads. Clicks carry an EmptyDataToolbarEvent with no payload.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.EmptyDataToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import app.editor.SpanInfoListener
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Locale

class SEToolbarRichTextTitleAlignItem : SEToolbarBaseItem<EmptyDataToolbarEvent>(), SpanInfoListener {
    private val clickEvent = EmptyDataToolbarEvent()
    override val event: EmptyDataToolbarEvent
        get() {
        return clickEvent
    }

    private val iconResFlow = MutableStateFlow(R.drawable.se_toolbar_btn_selector_align_left)

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        val iconRes by iconResFlow.collectAsStateWithLifecycle()
        MainToolbarIconItem(
            icon = iconRes,
            onClick = onClick
        )
    }

    override fun onSpanInfo(spanValue: SpanInfo) {
        // With no alignment span applied, the text counts as left aligned, which resets both the
        // icon and the click code to their defaults.
        if (!spanValue.isSpanApplied(SEAlignmentSpan::class.java)) {
            setAlignment(SEAlignment.LEFT)
            return
        }

        // A span value that is not a String leaves the current alignment unchanged. A string is
        // uppercased with Locale.ROOT, so "center" becomes CENTER on any device locale.
        // SEAlignment.valueOf throws IllegalArgumentException for a name with no matching
        // constant.
        val alignmentSpanValue = spanValue.getSpanValue(SEAlignmentSpan::class.java) as? String ?: return
        setAlignment(SEAlignment.valueOf(alignmentSpanValue.uppercase(Locale.ROOT)))
    }

    override val nclickCode: String?
        get() {
        // Only LEFT and CENTER have codes of their own; RIGHT and JUSTIFY fall through to the base
        // class value.
        return when (alignment) {
            SEAlignment.LEFT -> "rpt.left"
            SEAlignment.CENTER -> "rpt.center"
            else -> super.nclickCode
        }
    }

    private fun setAlignment(align: SEAlignment) {
        iconResFlow.value = when (align) {
            SEAlignment.LEFT -> R.drawable.se_toolbar_btn_selector_align_left
            SEAlignment.CENTER -> R.drawable.se_toolbar_btn_selector_align_center
            SEAlignment.RIGHT -> R.drawable.se_toolbar_btn_selector_align_right
            SEAlignment.JUSTIFY -> R.drawable.se_toolbar_btn_selector_align_justify
        }
        alignment = align
    }

    /**
     * Starts as LEFT to match the initial icon held in iconResFlow.
     */
    private var alignment: SEAlignment = SEAlignment.LEFT
}
