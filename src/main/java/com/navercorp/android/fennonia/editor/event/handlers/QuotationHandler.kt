/*
 * Switches the quotation layout of the focused item when a toolbar label event arrives, and keeps
 * editing where it was. It reads the cursor from the focused EditText, updates the layout, sets
 * both text fields again and redraws the row. After a short delay it restores the selection and
 * focus in the redrawn view. It ends by binding the view model to the fragment and announcing the
 * new layout for accessibility.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.content.Context
import android.text.SpannableString
import android.widget.EditText
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.document.utils.cloneWithoutNoCopySpans
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.editor.event.ToolbarLabelEvent

/**
 * - 인용구 컴포넌트 동작을 처리하는 핸들러
 *
 */
class QuotationHandler(
    private val fragment: SEBaseFragment,
    private val documentView: SEEditorDocumentView,
    private val documentAdapter: SEEditorDocumentAdapter,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    /**
     * 인용구 레이아웃 변경
     *
     * 현재 포커스가 있는 라인의 RecyclerView index 를 통해 DocumentAdapter 로부터
     * view model 을 획득 후 인용구 layout 정보로 업데이트
     *
     * @param event 인용구 레이아웃 정보
     */
    @Suppress("unused")
    @Subscribe(targetEvent = ToolbarLabelEvent::class)
    fun changeQuotationLayout(event: ToolbarLabelEvent) {
        val position = documentAdapter.currentPosition
        // A position of -1 means there is no current item, so nothing happens.
        if (position == -1) return

        val editText = (documentView.getFocusedLeafChild() as? EditText)
            ?: return

        // The selection start is read now, before the row is redrawn, so that it can be restored
        // afterwards.
        val selection = editText.getMinSelection()
        val viewModel = documentAdapter.getViewModel(position) as? SEEditorQuotationViewModel
            ?: return

        if (viewModel.layout == event.label) return

        viewModel.layout = event.label
        // Each text is set again as a copy without NoCopySpan spans. A null text becomes an empty
        // SpannableString.
        viewModel.endText.set(
            viewModel.endText.get()
                ?.cloneWithoutNoCopySpans()
                ?: SpannableString(""),
        )
        viewModel.startText.set(
            viewModel.startText.get()
                ?.cloneWithoutNoCopySpans()
                ?: SpannableString(""),
        )
        // Redraws only the row at the position read at the start.
        documentAdapter.notifyItemChanged(position)

        // 처리를 UI Thread 에 넘겨서 좀 더 나중에 수행해야 함.
        // 다시 그려진 뷰에서 커서 위치를 복원하고 포커스를 줌.
        documentView.postDelayed({
            // Focus is looked up from the document view, then the EditText with the old view's id
            // is searched for beneath it. If either one is missing, nothing is restored.
            documentView.findFocus()
                ?.findViewById<EditText>(editText.id)
                ?.let {
                    it.setSelection(selection)
                    it.requestFocus()
                }
        }, 100)

        bindFragmentViewModel(targetViewModel = viewModel, fragment = fragment)

        // 인용구 변경 접근성 안내
        editText.announceForAccessibility(editText.context.accessibilityText(viewModel.layout))
    }

    /**
     * Maps the six known layout names to announcement strings. Any other name gets the same string
     * as "default".
     */
    private fun Context.accessibilityText(quotationLayout: String): String = when (quotationLayout) {
        "default" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_1_selected)
        "quotation_line" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_2_selected)
        "quotation_bubble" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_3_selected)
        "quotation_underline" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_4_selected)
        "quotation_postit" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_5_selected)
        "quotation_corner" -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_6_selected)
        else -> this.getString(R.string.se_accessbility_btn_component_toolbar_quotation_1_selected)
    }
}
