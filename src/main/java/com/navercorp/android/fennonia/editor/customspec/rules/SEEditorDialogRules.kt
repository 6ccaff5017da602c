package com.navercorp.android.fennonia.editor.customspec.rules

import android.app.Dialog
import android.content.Context

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.view.SEComponentLinkDialogFragment
import com.navercorp.android.fennonia.editor.view.SETextLinkDialogFragment
import com.navercorp.fennonia.core.eventbus.SEEventBus

/** 커스턴마이징이 가능하도록 각각의 링크 Dialog의 Getter 제공 */
open class SEEditorDialogRules {

    /**
     * Defaults pass the arguments straight to each fragment's newInstance. Override these to
     * return customized link dialogs.
     */
    open fun getComponentLinkDialog(ctype: String?, url: String?): SEComponentLinkDialogFragment {
        return SEComponentLinkDialogFragment.newInstance(ctype, url)
    }

    open fun getTextLinkDialog(ctype: String?, url: String?, start: Int, end: Int, contents: String?, editorKey: EditorKey): SETextLinkDialogFragment {
        return SETextLinkDialogFragment.create(ctype, url, start, end, contents, editorKey)
    }

    /** 텍스트 타입 선택 다이얼로그, 오버라이드 한 뒤 비지니스로직에 따라 dialog 객체를 리턴한다. 기본값은 null 이다. */
    open fun getTextTypeSelectionDialog(context: Context, types: List<SETextOptionBarItemRules.ITextTypeCategory>, eventBus: SEEventBus): Dialog? {
        // Returning null means no text type selection dialog is supplied.
        return null
    }
}
