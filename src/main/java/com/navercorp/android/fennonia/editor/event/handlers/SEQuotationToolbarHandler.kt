/*
 * Switches the layout of the focused quotation component when a quotation toolbar event arrives.
 * changeQuotationLayout needs a valid current position, a focused EditText inside the document
 * view, and a quotation view model at that position. It stores the new layout, puts span-cleaned
 * copies of both texts back into their fields, and rebinds the row. After 100 ms it restores the
 * cursor in the rebound EditText. Last, it refreshes the optional toolbar controller and announces
 * the chosen layout for accessibility through getAnnounceMessage.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.widget.EditText
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.document.utils.cloneWithoutNoCopySpans
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarQuotationComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

internal class SEQuotationToolbarHandler(
        private val documentView: SEEditorDocumentView,
        private val documentAdapter: SEEditorDocumentAdapter,
        private val toolbarController: SEToolbarController?,
        eventBus: SEEventBus
): SEBaseEventHandler(eventBus) {

    /**
     * Maps a layout string to its accessibility message. Any unknown layout gets the same message
     * as "default".
     */
    private fun getAnnounceMessage(context: Context, layout: String): String {
        return when (layout){
            "default" -> context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_1_selected)
            "quotation_line" -> context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_2_selected)
            "quotation_bubble" -> context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_3_selected)
            "quotation_underline" ->context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_4_selected)
            "quotation_postit" -> context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_5_selected)
            "quotation_corner" ->context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_6_selected)
            else -> context.getString(R.string.se_accessbility_btn_component_toolbar_quotation_1_selected)
        }
    }
    @Subscribe(targetEvent = SEToolbarQuotationComponentEvent::class)
    @Throws(InterruptedException::class)
    fun changeQuotationLayout(event: SEToolbarQuotationComponentEvent) {
        val focusedPosition = documentAdapter.currentPosition
        // Returns when the adapter reports RecyclerView.NO_POSITION for its current position.
        if (focusedPosition == RecyclerView.NO_POSITION) return

        val focusedView = documentView.findFocus()

        // Returns unless the focused view is an EditText. This also covers no focus at all, since
        // the safe cast yields null.
        val focusedText = focusedView as? EditText ?: return

        // The cursor offset is saved before the row is rebound, so the delayed task below can put
        // it back.
        val selectedPos = focusedText.selectionStart

        val viewModel = documentAdapter.getViewModel(focusedPosition)
        val quotationViewModel = (viewModel as? SEEditorQuotationViewModel) ?: return

        // Returning on an unchanged layout avoids a rebind, a cursor reset and a repeated
        // announcement.
        if(quotationViewModel.layout == event.layout) {
            return
        }

        quotationViewModel.layout = event.layout

        // Both texts are cloned without NoCopySpan spans and set back into their fields before the
        // rebind. A null text becomes an empty string.
        val valueTextSE = quotationViewModel.valueText.get() as Spannable?
        val valueText = valueTextSE?.cloneWithoutNoCopySpans() ?: SpannableString("")
        quotationViewModel.valueText.set(valueText)

        val sourceTextSE = quotationViewModel.sourceText.get() as Spannable?
        val sourceText = sourceTextSE?.cloneWithoutNoCopySpans() ?: SpannableString("")
        quotationViewModel.sourceText.set(sourceText)
        // The row is rebound only after the layout and both texts are stored, so the bind sees the
        // final values.
        documentAdapter.notifyItemChanged(focusedPosition)

        documentView.postDelayed({
            // After the rebind, the EditText is found by the old view's id under whatever view
            // then has focus. If nothing has focus or no view matches, the cursor is not restored.
            val view = documentView.findFocus()?.findViewById<EditText>(focusedText.id)
            view?.apply {
                setSelection(selectedPos)
                requestFocus()
            }
        }, 100)

        toolbarController?.changeComponentToolbarStatus(quotationViewModel)
        // The message is chosen from the layout now stored in the view model and is announced
        // through the EditText captured before the rebind.
        focusedText.announceForAccessibility(getAnnounceMessage(focusedText.context, quotationViewModel.layout))
    }
}
