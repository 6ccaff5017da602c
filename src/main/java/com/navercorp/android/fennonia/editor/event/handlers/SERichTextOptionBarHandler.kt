/*
 * Handles rich-text toolbar events for the focused EditText of the current document item. Every
 * @Subscribe method runs inside runForEachItem and does nothing if no EditText has focus. Most
 * handlers first read the spans already over the selection with collectSpanInfo. They then build a
 * SpanValue and pass it to applySpan, which picks a range, decides through replaceSpan whether to
 * apply or remove the span, spreads exclusive spans and posts EditTextBounds on the event bus. The
 * alignment, list and link handlers take other paths: the view model, the list span helpers and a
 * dialog from customSpecs.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.text.Spannable
import android.text.Spanned
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.toolbar.FontFamilyToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.TextSpanToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.LinkTextToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.NullableTextToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextStyleEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarChangeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarIndexEvent
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarPositionEvent
import com.navercorp.android.fennonia.editor.list.removeListSpans
import com.navercorp.android.fennonia.editor.list.setList
import com.navercorp.android.fennonia.editor.imagetag.search.KeyboardUtils
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.list.renumberOnLayout
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.TextRange
import com.navercorp.fennonia.core.utils.applySpanToRange
import com.navercorp.fennonia.core.utils.collectSpanInfo
import com.navercorp.fennonia.core.utils.removeSpansWithValue
import com.navercorp.fennonia.core.utils.spreadExclusiveSpans
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import androidx.annotation.ColorInt
import app.sticker2.EditTextBounds
import app.editor.listeners.StyledEditText
import app.state.SEMergeTextEvent

/**
 * Сущ-ет методы с аннотацией @Subscribe() - вызываются в момент "выбора опции в в тулбаре".
 */
class SERichTextOptionBarHandler(
    private val fragment: Fragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val documentView: SEEditorDocumentView,
    private val editorKey: EditorKey
) : SEBaseEventHandler(EventBusRegistry.getEventBus(editorKey)) {
    /**
     * Looked up once by editorKey when the handler is built. It supplies text size names and
     * codes, font family typefaces and the link dialog.
     */
    private val customSpecs: SEEditorCustomSpecs = SEEditorRegistry.getCustomSpecs(editorKey)

    /**
     * Passes block to documentView.afterScrollToPosition with the adapter's current position and
     * true. Each handler wraps its work in this, so findFocus is only called from inside that
     * callback.
     */
    private fun runForEachItem(block: (position: Int) -> Unit) {
        documentView.afterScrollToPosition(documentAdapter.currentPosition, true, block)
    }

    /**
     * Used by both color handlers so that a color of 0 never triggers the same-color refusal, on
     * either side of the comparison.
     */
    fun isZero(@ColorInt value: Int): Boolean = value == 0

    @Subscribe(targetEvent = ToolbarChangeEvent::class)
    fun onClickToolbarAlignment(event: ToolbarChangeEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        // Alignment comes from a span over the selection if one is present, otherwise from the
        // StyledEditText default; it may still be null when getNextAlignment receives it.
        val alignmentValue = editText.text.collectSpanInfo(editText.getMinSelection(), editText.getMaxSelection())
            .getSpanValue(SEAlignmentSpan::class.java) as? String
        val currentAlignment = alignmentValue ?: (editText as? StyledEditText)?.defTextAlignment
        (documentAdapter.currentViewModel as? TextAlignable)?.apply {
            setAlignment(getNextAlignment(currentAlignment))
        }

        // Posted whether or not the alignment changed.
        eventBus.post(SEMergeTextEvent(keepLineBreak = true, mergeNearAll = true))
    }

    @Subscribe(targetEvent = ToolbarIndexEvent::class)
    fun onClickToolbarBackgroundColor(event: ToolbarIndexEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        val editable = editText.text
        // A null text counts as length 0, and both selection ends are coerced into 0..length so
        // collectSpanInfo always gets a range inside the text.
        val length = editable?.length ?: 0

        // The applied font color is read so that the same color is not used as background.
        val extractSpanValueHelper = editText.text.collectSpanInfo(
            rangeStart = editText.getMinSelection().coerceIn(minimumValue = 0, maximumValue = length),
            rangeEnd = editText.getMaxSelection().coerceIn(minimumValue = 0, maximumValue = length)
        )

        val isFontColorExist = extractSpanValueHelper.isSpanApplied(SEFontColorSpan::class.java)

        val currentFontColor = extractSpanValueHelper.getSpanValue(
            SEFontColorSpan::class.java
        ) as? Int

        // Refuses only when a font color span exists and both colors are equal and nonzero.
        // Example: font color 5 and requested background 5 shows the toast and applies nothing; a
        // requested 0 always passes.
        when {
            // background color equal to the applied font color -> refuse
            isFontColorExist && currentFontColor != null && event.index == currentFontColor &&
                !isZero(event.index) && !isZero(currentFontColor) -> {
                ToastUtils.showResourceWithStyle(
                    context = editText.context,
                    resId = CommonResources.string.se_popup_message_specify_different_color
                )
                return@runForEachItem
            }
        }

        // With defValue 0, replaceSpan removes background spans when index 0 is chosen. Example:
        // previous background 7, index 0 gives new = 7 and old = 0; the value equals old, so spans
        // with value 7 are removed over the range.
        applySpan(
            target = editText,
            defValue = 0,
            data = SEBackgroundColorSpan(event.index),
        )
    }

    @Subscribe(targetEvent = ToolbarPositionEvent::class)
    fun onClickToolbarFontColor(event: ToolbarPositionEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        val editable = editText.text
        val length = editable?.length ?: 0

        // The applied background color is read so that the same color is not used as font color.
        val extractSpanValueHelper = editText.text.collectSpanInfo(
            rangeStart = editText.getMinSelection().coerceIn(minimumValue = 0, maximumValue = length),
            rangeEnd = editText.getMaxSelection().coerceIn(minimumValue = 0, maximumValue = length)
        )

        // Mirrors the background handler, with the roles of the two color spans swapped.
        val isBgColorExist = extractSpanValueHelper.isSpanApplied(SEBackgroundColorSpan::class.java)

        val currentBackgroundColor = extractSpanValueHelper.getSpanValue(
            SEBackgroundColorSpan::class.java
        ) as? Int

        // Refuses a font color equal to a nonzero background color already applied over the
        // selection; 0 on either side is never refused.
        when {
            // font color equal to the applied background color -> refuse
            isBgColorExist && currentBackgroundColor != null && event.index == currentBackgroundColor &&
                !isZero(event.index) && !isZero(currentBackgroundColor) -> {
                ToastUtils.showResourceWithStyle(
                    context = editText.context,
                    resId = CommonResources.string.se_popup_message_specify_different_color
                )
                return@runForEachItem
            }
        }

        // Choosing index 0 removes the existing font color spans, by the same rule as the
        // background handler.
        applySpan(
            target = editText,
            defValue = 0,
            data = SEFontColorSpan(event.index),
        )
    }

    @Subscribe(targetEvent = TextSpanToolbarEvent::class)
    fun onClickToolbarFontSize(event: TextSpanToolbarEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        // The current view model must be non-null here; its ctype selects which size table the
        // lookups use.
        val ctype = documentAdapter.currentViewModel!!.ctype
        // The default is the size name that matches the StyledEditText default size, or null
        // otherwise. With a null default and no existing span, new is null and the span is always
        // applied. Choosing the default name removes the existing size spans instead. The range
        // comes from the event rather than the selection.
        applySpan(
            target = editText,
            defValue = editText
                .let { it as? StyledEditText }
                ?.defTextSize
                ?.let { size ->
                    customSpecs.textResource.findSizeName(ctype, size.toInt())
                },
            data = FontSizeSpan(
                value = event.text,
                sizeCode = customSpecs.textResource.getSize(ctype, event.text)
            ),
            range = event.span
        )
    }

    @Subscribe(targetEvent = LinkTextToolbarEvent::class)
    fun onClickToolbarLink(event: LinkTextToolbarEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem

        val editable = editText.getText()

        var min = editText.getMinSelection()
        var max = editText.getMaxSelection()

        var link = ""
        // Looks for a link span around the selection: either a caret with start <= caret < end, or
        // a selection lying fully inside the span. Example: link over 3..8 and caret at 5 widens
        // the selection to 3..8 and takes the span's value; a caret at 8 matches nothing.
        for (span in editable.getSpans(min, max, SELinkSpan::class.java)) {
            val start = editable.getSpanStart(span)
            val end = editable.getSpanEnd(span)
            if ((start <= min && min == max && max < end) ||
                (start <= min && min < max && max <= end)
            ) {
                link = span.value
                min = start
                max = end
                break
            }
        }
        // The widened range is selected, so the dialog and the EditText show the same text.
        editText.setSelection(min, max)

        // Orders the bounds so that subSequence gets start <= end.
        val start = Math.min(min, max)
        val end = Math.max(min, max)
        var text = editable.subSequence(start, end).toString()
        // Whitespace-only selections reach the dialog as an empty string.
        if (text.isBlank()) {
            text = ""
        }

        // The handler applies no link itself; it hands the link code, any existing link value, the
        // range and the selected text to the dialog built by customSpecs.
        val dialog = customSpecs.dialogRules.createTextLinkDialog(
            /* linkCode = */ event.text,
            /* linkText = */ link,
            /* start = */ start,
            /* end = */ end,
            /* selectedText = */ text,
            /* editorKey = */ editorKey
        )
        // Shown in the fragment's child fragment manager under the tag LinkDialog.
        dialog.show(fragment.childFragmentManager, "LinkDialog")
    }

    @Subscribe(targetEvent = FontFamilyToolbarEvent::class)
    fun onClickToolbarTextFontFamily(event: FontFamilyToolbarEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        // The font family name serves both as the span value and as the key for the typeface
        // lookup.
        val fontFamily = event.fontFamily.name
        // The default is the StyledEditText default family, or null; choosing the default family
        // removes existing family spans when one is present.
        applySpan(
            target = editText,
            defValue = editText.let { it as? StyledEditText }?.defFontFamily,
            data = FontFamilySpan(
                value = fontFamily,
                typeface = customSpecs.fontFamilyResource.getFontFamily(fontFamily).typeface
            ),
        )

        // Talkback 설정
        val fontFamilyName = fragment.getString(
            CommonResources.string.se_accessbility_btn_toolbar_richtext_font_family_name,
            fragment.getString(event.fontFamily.stringResId)
        )
        // Announced only after the span has been applied, with the readable family name built just
        // above.
        editText.announceForAccessibility(
            fragment.getString(
                CommonResources.string.se_accessbility_btn_toolbar_richtext_font_family_selected,
                fontFamilyName
            )
        )
    }

    @Subscribe(targetEvent = NullableTextToolbarEvent::class)
    fun onClickToolbarTextList(event: NullableTextToolbarEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem
        val editable = editText.text
        val selectionStart = editText.getMinSelection()
        val selectionEnd = editText.getMaxSelection()
        // The layout width is passed to setList as the maximum width.
        val maxWidth = editText.layout.width
        val listCode = event.text

        // A null list code removes the list spans over the selection; any other code sets a list
        // of that code.
        if (listCode == null) {
            editable.removeListSpans(selectionStart, selectionEnd)
        } else {
            // Computed before setList: true when the selection reaches the last character index or
            // beyond.
            val selectionEndMax = selectionEnd >= editable.lastIndex
            editable.setList(selectionStart, selectionEnd, listCode, 0, maxWidth)

            // A non-empty selection is restored; if it reached the end, it is stretched to the
            // text length after setList.
            if (selectionStart != selectionEnd) editText.setSelection(
                selectionStart, if (selectionEndMax) editable.length else selectionEnd
            )
            else {
                // For a caret at the end of text that ends with a space, the selection is set from
                // the caret to the end.
                if (selectionEndMax) {
                    if (editable.lastOrNull() == ' ')
                        editText.setSelection(selectionStart, editable.length)
                }
            }
        }

        // Runs for both removal and setting: renumbering, then a keyboard refresh, then bounds
        // posted with the selection values read before the change.
        renumberOnLayout(editText)
        KeyboardUtils.refresh(editText)

        eventBus.post(EditTextBounds(editText, selectionStart, selectionEnd))
    }

    @Subscribe(targetEvent = SEToolbarTextStyleEvent::class)
    fun onClickToolbarTextStyle(event: SEToolbarTextStyleEvent) = runForEachItem {
        val editText = documentView.findFocus() as? EditText ?: return@runForEachItem

        val editable = editText.getText()
        val selectionStart = editText.getMinSelection()
        val selectionEnd = editText.getMaxSelection()

        // Read once and shared by all four style branches.
        val extractSpanValueHelper = editable.collectSpanInfo(selectionStart, selectionEnd)

        when (event.style) {
            SEToolbarTextStyleEvent.TextStyle.B -> {
                val isDefaultValue = (editText as? StyledEditText)?.defTextStyleBold
                val isBold = extractSpanValueHelper.getSpanValue(BoldSpan::class.java) as? Boolean
                // The current state is the span value, else the StyledEditText default, else
                // false, and the new span carries its negation. Example: default bold true and no
                // span gives BoldSpan(false), new = true and old = true; the value differs from
                // old, so the span is applied. Bold spans over a non-bold default are instead
                // removed.
                val bold = isBold ?: isDefaultValue ?: false

                // An SEEditText only gets styles its permittedSpans list (null permits all); any other EditText
                // always gets them.
                if (editText is SEEditText) {
                    // A null permittedSpans counts as allowing every span; otherwise BoldSpan must
                    // be listed.
                    if (editText.permittedSpans?.contains(BoldSpan::class.java) != false) {
                        applySpan(
                            target = editText,
                            defValue = isDefaultValue,
                            data = BoldSpan(value = !bold),
                        )
                    }
                } else {
                    applySpan(
                        target = editText,
                        defValue = isDefaultValue,
                        data = BoldSpan(value = !bold),
                    )
                }
            }
            SEToolbarTextStyleEvent.TextStyle.I -> {
                // Same toggle and permission rule as bold, using the default italic setting.
                val isDefaultValue = (editText as? StyledEditText)?.defTextStyleItalic
                val italic = extractSpanValueHelper.getSpanValue(ItalicSpan::class.java) as? Boolean
                val italicValue = italic ?: isDefaultValue ?: false

                if (editText is SEEditText) {
                    if (editText.permittedSpans?.contains(ItalicSpan::class.java) != false) {
                        applySpan(
                            target = editText,
                            defValue = isDefaultValue,
                            data = ItalicSpan(value = !italicValue),
                        )
                    }
                } else {
                    applySpan(
                        target = editText,
                        defValue = isDefaultValue,
                        data = ItalicSpan(value = !italicValue),
                    )
                }
            }
            SEToolbarTextStyleEvent.TextStyle.U -> {
                // Underline has no default in the view, so false is both the fallback state and
                // defValue; toggling an underlined range back therefore removes its spans.
                val underline = extractSpanValueHelper.getSpanValue(SEUnderlineSpan::class.java) as? Boolean
                val underLineValue = underline ?: false

                if (editText is SEEditText) {
                    if (editText.permittedSpans?.contains(SEUnderlineSpan::class.java) != false) {
                        applySpan(
                            target = editText,
                            defValue = false,
                            data = SEUnderlineSpan(value = !underLineValue),
                        )
                    }
                } else {
                    applySpan(
                        target = editText,
                        defValue = false,
                        data = SEUnderlineSpan(value = !underLineValue),
                    )
                }
            }
            SEToolbarTextStyleEvent.TextStyle.S -> {
                // Strikethrough follows the same rule as underline, with false as both fallback
                // and defValue.
                val strike = extractSpanValueHelper.getSpanValue(SEStrikethroughSpan::class.java) as? Boolean
                val strikeValue = strike ?: false

                if (editText is SEEditText) {
                    if (editText.permittedSpans?.contains(SEStrikethroughSpan::class.java) != false) {
                        applySpan(
                            target = editText,
                            defValue = false,
                            data = SEStrikethroughSpan(value = !strikeValue),
                        )
                    }
                } else {
                    applySpan(
                        target = editText,
                        defValue = false,
                        data = SEStrikethroughSpan(value = !strikeValue),
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> applySpan(
        target: EditText,
        defValue: T?,
        data: SpanValue<T>,
        // handover the prescribed range for simple text spans
        range: TextRange = TextRange.Selection
    ) {
        // The range object resolves its own start and end from the target; the default is the
        // current selection.
        val editable = target.getText()
        var start = range.getStart(target)
        var end = range.getEnd(target)
        // insert a word joiner for empty range if marking for span
        if (start == end &&
            ((data.spanType and Spanned.SPAN_POINT_POINT) == Spanned.SPAN_POINT_POINT ||
                (data.spanType and Spanned.SPAN_MARK_MARK) == Spanned.SPAN_MARK_MARK)
        ) {
            // An empty range with a POINT_POINT or MARK_MARK span type gets a word joiner and a
            // space, so the span has text to cover. Example: a caret at 4 inserts at 4, giving end
            // 6 and selecting 5..6.
            editable.replace(start, end, "\u2060 ")
            end = start + 2
            target.setSelection(start + 1, end)
        }
        // collect existing span value
        val extracted = editable.collectSpanInfo(
            rangeStart = start, rangeEnd = end
        )

        // The value of an existing span of the same class over the range is taken, falling back to
        // defValue; the cast is unchecked.
        val previous = extracted.getSpanValue(data::class.java) as T?
        val new = previous ?: defValue
        // move the start back over any preceding word joiners
        var zwj = editable.getOrNull(start - 1)
        // Moves the start back over word joiners directly before it, so the span also covers
        // joiners inserted by earlier empty-range calls.
        while (zwj == '\u2060') {
            start -= 1
            zwj = editable.getOrNull(start - 1)
        }

        replaceSpan(
            spannable = editable,
            start = start,
            end = end,
            new = new,
            old = defValue,
            data = data
        )
        // Runs after every apply or remove, before the bounds are posted.
        editable.spreadExclusiveSpans()
        // Posts the start as moved back over word joiners, not the start of the original range.
        eventBus.post(EditTextBounds(target, start, end))
    }

    /**
     * Decides between applying and removing a span. When new is null, or the requested value
     * differs from old (the default), data is applied over the range. Otherwise the requested
     * value equals the default, and the spans of that class carrying value new are removed, so the
     * text falls back to its default style.
     */
    fun <T> replaceSpan(
        spannable: Spannable,
        start: Int,
        end: Int,
        new: T?,
        old: T?,
        data: SpanValue<T>,
    ) {
        if (new == null || data.value != old) spannable.applySpanToRange(span = data, start = start, end = end)
        else spannable.removeSpansWithValue<T>(
            clazz = data::class.java,
            start = start,
            end = end,
            value = new
        )
    }
}
