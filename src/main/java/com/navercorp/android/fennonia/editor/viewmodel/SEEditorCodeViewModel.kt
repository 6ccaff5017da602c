/*
 * Adapts a CodeComponent for the writing editor. It computes the code font size from the custom
 * specs, exposes the document rules and creates a CodeViewHolder. onCreated copies the current
 * codeContents text into the component. Key events go to the shared KeyEventChecker tagged with
 * this editor's key, and a toast reports when code reaches its length limit. Selection saving is
 * handed to a handler that reads codeContents as a Spannable and is exposed as the sub view model.
 */
package com.navercorp.android.fennonia.editor.viewmodel

import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import app.document.component.CodeComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.KeyEventChecker
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.viewholder.CodeViewHolder
import com.navercorp.android.fennonia.editor.viewmodel.type.DefaultTextSelectionSaveHandler
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.PlaceholderViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler
import com.navercorp.fennonia.core.customspec.rules.SEDocumentRules
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.viewholder.BaseViewHolder
import com.navercorp.fennonia.core.viewmodel.CodeViewModel
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * 에디터 쓰기용 코드 컴포넌트 ViewModel.
 */
open class SEEditorCodeViewModel(
    key: EditorKey,
    component: CodeComponent
) : CodeViewModel(key, component), HasSubViewModel, PlaceholderViewModel {

    /**
     * Resolved once at construction from the component's ctype and fontSizeCode, so later changes
     * to either do not update it.
     */
    val codeStyle: Int = SEEditorRegistry.getCustomSpecs(key).fontSizeResource
        .getFontSize(component.ctype, component.fontSizeCode)

    override val documentRules: SEDocumentRules = SEEditorRegistry.getCustomSpecs(key).documentRules

    /**
     * The lambda reads codeContents each time the handler calls it. It yields null when the
     * content is not a Spannable.
     */
    private val textSelectionSaveHandler: SelectionSaveHandler = DefaultTextSelectionSaveHandler(
        textProvider = {
            codeContents.get() as? Spannable
        }
    )

    override fun getViewHolderCreator(
        name: String,
        meta: ComponentMeta?
    ): (View) -> BaseViewHolder<out SEBaseViewModel<*>> =
        ::CodeViewHolder

    override fun onCreated() {
        // Stores the observable's current value as a plain String, so any spans on it are not kept
        // in the component.
        component.codeContents = codeContents.get().toString()
    }

    /**
     * 코드 입력 중 발생한 키 이벤트를 처리합니다.
     */
    open fun handleKeyEvent(editText: EditText, event: KeyEvent): Boolean =
        KeyEventChecker.INSTANCE.handleKeyEvent(
            editorKey,
            editText,
            event,
        )

    override val subViewModel: SelectionSaveHandler get() = textSelectionSaveHandler

    /**
     * 코드 길이 제한 초과 시 안내 메시지를 표시합니다.
     */
    fun showCodeLengthOverflow(
        editText: EditText,
        maxLength: Int,
        limitedBy: OnReachMaxLengthListener.LimitedBy
    ) {
        // The message is the string resource with maxLength formatted in. limitedBy does not
        // change the text, and the final 0 goes straight to ToastUtils.
        ToastUtils.showMessageFor(
            editText.context,
            editText.context.getString(
                R.string.se_popup_message_code_length_overflow,
                maxLength
            ),
            0
        )
    }
}
