/*
 * Handles three toolbar events for the document title: alignment cycling, font-family change and
 * font-size change. Each handler runs its body through runOnTitleItem, then reads the focused
 * EditText and its text, and returns quietly when the focus is not an EditText. The two font
 * handlers strip their span type over the whole text and add one span for the chosen value only
 * when it differs from the view's default. They then push the text into the title view model, post
 * EditTextBounds with the current selection range, and announce the choice for accessibility.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.widget.EditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.afterScrollToPosition
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.event.toolbar.EmptyDataToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.FontFamilyResetToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.TwoTextToolbarEvent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.utils.applySpanToAll
import com.navercorp.fennonia.core.utils.collectSpanInfo
import com.navercorp.fennonia.core.utils.removeSpansInRange
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.sticker2.EditTextBounds
import app.editor.listeners.StyledEditText

class SEDocumentTitleToolbarHandler(
    private val documentView: SEEditorDocumentView,
    private val documentAdapter: SEEditorDocumentAdapter,
    key: EditorKey,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {
    /**
     * Resolved once from the editor key. It supplies the font-family and text-size resources that
     * the font handlers turn into typefaces and sizes.
     */
    private val customSpecs = SEEditorRegistry.getCustomSpecs(key)

    @Subscribe(targetEvent = EmptyDataToolbarEvent::class)
    fun changeTitleTextAlignment(event: EmptyDataToolbarEvent) {
        runOnTitleItem {
            val focusedView = documentView.findFocus() as? EditText ?: return@runOnTitleItem
            val editable = focusedView.text

            // The alignment comes from an SEAlignmentSpan looked up over the whole text. When no
            // String value is found, it falls back to the StyledEditText default, and stays null
            // for a plain EditText. The view model then picks the next alignment from this value,
            // and this handler leaves the editable unchanged.
            var alignment = (editable.collectSpanInfo(0, editable.length).getSpanValue(SEAlignmentSpan::class.java)
                as? String)
                ?: (focusedView as? StyledEditText)?.defTextAlignment

            (documentAdapter.currentViewModel as? SEEditorDocumentTitleViewModel)?.let { vm ->
                vm.setAlignment(vm.getNextAlignment(alignment), false)
            }
        }
    }

    @Subscribe(targetEvent = FontFamilyResetToolbarEvent::class)
    fun changeTitleTextFontFamily(event: FontFamilyResetToolbarEvent) {
        runOnTitleItem {
            val focusedView = documentView.findFocus() as? EditText ?: return@runOnTitleItem
            val viewModel = documentAdapter.currentViewModel
            val editable = focusedView.text
            val fontFamily = (focusedView as? StyledEditText)?.defFontFamily

            // Removing spans before the comparison means that choosing the view's default family
            // leaves no FontFamilySpan at all. Any other family gets exactly one span covering the
            // whole text.
            editable.removeSpansInRange(FontFamilySpan::class.java, 0, focusedView.length())

            val fontFamilyString = event.fontFamily.name
            if (fontFamilyString != fontFamily) {
                editable.applySpanToAll(
                    FontFamilySpan(
                        fontFamilyString,
                        customSpecs.fontFamilyResource.getFontFamily(fontFamilyString).typeface
                    )
                )
            }

            (viewModel as? SEEditorDocumentTitleViewModel)?.updateTitleText(
                documentView.context,
                editable,
            )

            // Posted after the view model update, so listeners get the focused view together with
            // the selection's lower and upper bounds.
            eventBus.post(EditTextBounds(focusedView, editable.getMinSelection(), editable.getMaxSelection()))

            focusedView.announceForAccessibility(
                focusedView.context.getString(
                    R.string.se_accessbility_btn_component_toolbar_document_title_font_family_selected,
                    focusedView.context.getString(event.fontFamily.stringResId)
                )
            )
        }
    }

    @Subscribe(targetEvent = TwoTextToolbarEvent::class)
    fun changeTitleTextFontSize(event: TwoTextToolbarEvent) {
        runOnTitleItem {
            val focusedView = documentView.findFocus() as? EditText ?: return@runOnTitleItem
            val editable = focusedView.text

            val viewModel = documentAdapter.currentViewModel ?: return@runOnTitleItem
            val ctype = viewModel.ctype

            // Maps the view's default text size to a size name for this item's ctype. For a view
            // that is not a StyledEditText this is null, so the comparison below never matches and
            // every chosen size gets a span.
            val size = (focusedView as? StyledEditText)?.let {
                customSpecs.textResource.findSizeName(ctype, it.defTextSize)
            }

            // As with the font family, picking the default size name removes every FontSizeSpan
            // and adds none back.
            editable.removeSpansInRange(FontSizeSpan::class.java, 0, focusedView.length())

            if (event.primaryText != size) {
                editable.applySpanToAll(
                    FontSizeSpan(
                        event.primaryText,
                        customSpecs.textResource.getSize(ctype, event.primaryText)
                    )
                )
            }

            (viewModel as? SEEditorDocumentTitleViewModel)?.let { vm ->
                vm.updateTitleText(
                    documentView.context,
                    editable,
                )
                // The chosen size name is stored on the view model separately, after the text is
                // updated, even when no span was applied.
                vm.updateTitleFontSize(event.primaryText)
            }

            eventBus.post(EditTextBounds(focusedView, editable.getMinSelection(), editable.getMaxSelection()))

            // The spoken value is the event's secondaryText. The primaryText is the size name used
            // for the spans.
            focusedView.announceForAccessibility(
                focusedView.context.getString(
                    R.string.se_accessbility_btn_component_toolbar_document_title_font_size_value_selected,
                    event.secondaryText
                )
            )
        }
    }

    /**
     * All three handlers go through this helper, so their bodies run via afterScrollToPosition for
     * the adapter's current position. The position handed to the lambda is not used by these
     * handlers.
     */
    fun runOnTitleItem(function: (viewHolderPosition: Int) -> Unit) {
        documentView.afterScrollToPosition(documentAdapter.currentPosition, true, function)
    }

}
