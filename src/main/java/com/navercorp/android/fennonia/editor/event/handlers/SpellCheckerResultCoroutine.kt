/*
 * Applies a stored spell-check result to the editor: it reads the SPELLCHECK result from
 * documentRequestRepository and, if one exists, loads it into the fragment at the focus position
 * and adds a layout listener, then clears the stored request and result. Any exception raised in
 * that block is logged together with the document JSON and shown as a server-error toast.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerResultContract
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * 맞춤법 결과를 문서에 반영한다.
 *
 * 저장된 결과 문서가 있으면 불러온 뒤 저장된 요청과 결과를 정리하고,
 * 실패하면 로그를 남기고 오류 토스트를 띄운다.
 */
internal suspend fun SEToolbarItemClickEventHandler.runSpellCheckerResult(
    result: SpellCheckerResultContract.Result,
) {
    // Declared outside runCatching so the failure log can include the restored document; it stays
    // an empty object if nothing was restored.
    var spellCheckDocumentJson = JsonObject()
    runCatching {
        val restored = documentRequestRepository.getResult(SEDocumentRequest.Target.SPELLCHECK)
        if (restored != null) {
            spellCheckDocumentJson = restored
            fragment.loadDocument(spellCheckDocumentJson, result.focusPosition)
            documentView.addOnLayoutChangeListener(RemoveOnceLayoutListener(this))
        }
        // Both submissions run whether or not a result was found, so stored spell-check state is
        // cleared either way.
        documentRequestRepository.submitRequest(SEDocumentRequest.Target.SPELLCHECK)
        documentRequestRepository.submitResult(SEDocumentRequest.Target.SPELLCHECK)
    }.onFailure { error ->
        coroutineContext.ensureActive()
        SEOneLogger.error(
            "spellCheckerLauncher.result",
            "${error.message}, $spellCheckDocumentJson",
            error,
            true,
        )
        fragment.showFragmentToastRes(
            CommonResources.string.se_popup_message_error_server,
        )
    }
}
