/*
 * Reads the cached TEMPLATE result and clears the stored template request and result. It returns
 * the "document" member of the cached JSON only when a cached value exists and the activity result
 * is RESULT_OK; otherwise it returns null.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.component.base.publishGson
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.template.TemplateResultContract

internal suspend fun SEToolbarItemClickEventHandler.fetchTemplateDocJson(
    result: TemplateResultContract.Result,
): JsonObject? {
    val cachedTemplateDocJson = documentRequestRepository
        .getResult(SEDocumentRequest.Target.TEMPLATE)

    // Runs before the check, so the cache is cleared even when the result is cancelled or missing.
    clearTemplateRequests()

    return if (cachedTemplateDocJson != null && result.resultCode == androidx.appcompat.app.AppCompatActivity.RESULT_OK) {
        publishGson.fromJson(
            cachedTemplateDocJson,
            JsonObject::class.java,
        ).getAsJsonObject("document")
    } else {
        null
    }
}
