/*
 * Rich-text alignment toolbar item that keeps one alignment value in step with the span at the
 * cursor and shows it in both the main toolbar and the text option bar. Span updates arrive
 * through onSpanInfo, which sets alignment. The setter maps that value to a drawable in a state
 * flow, and both composables collect this flow. The click code comes from the alignment together
 * with the content type string passed in at construction. Every click hands out the same
 * ToolbarChangeEvent instance.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarChangeEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarIconItem
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarIconItem
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.utils.SpanInfo
import app.editor.SpanInfoListener
import app.editor.TextOptionBarItemProvider
import kotlinx.coroutines.flow.MutableStateFlow

@Stable
class SEToolbarRichTextAlignItem(
    val contentType: String,
) : SEToolbarBaseItem<ToolbarChangeEvent>(
), SpanInfoListener, TextOptionBarItemProvider {

    private val changeEvent = ToolbarChangeEvent()

    /**
     * Starts at the left-align icon to match the LEFT default of alignment, because the setter
     * does not run for the initial value.
     */
    private val _alignmentIconId = MutableStateFlow(EditorResources.drawable.se_optionbar_btn_selector_align_left)

    /**
     * Set by onSpanInfo and by the View toolbar's changeCurrentAlignment. Each change also updates
     * the icon flow, and the value picks the click code below.
     */
    var alignment: SEAlignment = SEAlignment.LEFT
        set(value) {
            val alignIcon = when (value) {
                SEAlignment.LEFT -> EditorResources.drawable.se_optionbar_btn_selector_align_left
                SEAlignment.CENTER -> EditorResources.drawable.se_optionbar_btn_selector_align_center
                SEAlignment.RIGHT -> EditorResources.drawable.se_optionbar_btn_selector_align_right
                SEAlignment.JUSTIFY -> EditorResources.drawable.se_optionbar_btn_selector_align_justify
            }
            _alignmentIconId.value = alignIcon
            field = value
        }

    /**
     * Marks this item as the align entry among the text option bar items.
     */
    override val itemType: SETextOptionBarItemRules.SETextOptionBarItemType =
        SETextOptionBarItemRules.SETextOptionBarItemType.ALIGN

    override val event: ToolbarChangeEvent
        get() = changeEvent

    override val nclickCode: String?
        get() {
            // Builds the code as a prefix for each content type plus the alignment name, so CENTER
            // with contentType "image" gives "rtc*i.center". Any other content type falls back to
            // the base class's code, which may be null.
            return when (alignment) {
                SEAlignment.LEFT -> {
                    when (contentType) {
                        "text" -> "rty.left"
                        "image" -> "rtc*i.left"
                        "imageGroup" -> "rtc*g.left"
                        "imageStrip" -> "rtc*p.left"
                        "video" -> "rtc*v.left"
                        "sectionTitle" -> "rts.left"
                        else -> super.nclickCode
                    }
                }
                SEAlignment.CENTER -> {
                    when (contentType) {
                        "text" -> "rty.center"
                        "image" -> "rtc*i.center"
                        "imageGroup" -> "rtc*g.center"
                        "imageStrip" -> "rtc*p.center"
                        "video" -> "rtc*v.center"
                        "sectionTitle" -> "rts.center"
                        else -> super.nclickCode
                    }
                }
                SEAlignment.RIGHT -> {
                    when (contentType) {
                        "text" -> "rty.right"
                        "image" -> "rtc*i.right"
                        "imageGroup" -> "rtc*g.right"
                        "imageStrip" -> "rtc*p.right"
                        "video" -> "rtc*v.right"
                        "sectionTitle" -> "rts.right"
                        else -> super.nclickCode
                    }
                }
                // JUSTIFY only has codes for text and section titles; image, image group, strip
                // and video content fall back to the base code here.
                SEAlignment.JUSTIFY -> {
                    when (contentType) {
                        "text" -> "rty.justify"
                        "sectionTitle" -> "rts.justify"
                        else -> super.nclickCode
                    }
                }
            }
        }

    override fun onSpanInfo(info: SpanInfo) {
        // With no alignment span applied, alignment resets to LEFT, so the icon returns to
        // left-align when the cursor moves into unaligned text.
        if (!info.isSpanApplied(SEAlignmentSpan::class.java)) {
            alignment = SEAlignment.LEFT
            return
        }
        (info.getSpanValue(SEAlignmentSpan::class.java) as? String)?.let {
            alignment = SEAlignment.valueOf(it.uppercase())
        }
    }

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // Both composables collect the same flow, so the main toolbar and the option bar always
        // show the same alignment icon.
        val alignmentIconId by _alignmentIconId.collectAsStateWithLifecycle()
        MainToolbarIconItem(icon = alignmentIconId, onClick = onClick)
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        val alignmentIconId by _alignmentIconId.collectAsStateWithLifecycle()
        OptionBarIconItem(icon = alignmentIconId, onClick = onClick)
    }
}
