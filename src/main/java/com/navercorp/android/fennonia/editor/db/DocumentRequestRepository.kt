/*
 * Stores and reads JSON document snapshots through a database DAO, keyed by the editor key's
 * config and instance, a target, and a REQUEST or RESULT type. Setters insert a row stamped with
 * the current time, getters return the stored document or null, and the submit methods delete the
 * matching row. Construction can also launch a background purge of rows older than two days. The
 * purge runs on an IO scope whose SupervisorJob keeps one failed child from cancelling the others.
 */
package com.navercorp.android.fennonia.editor.db

import android.content.Context
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import java.util.Calendar
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class DocumentRequestRepository(
    context: Context,
    private val key: EditorKey,
    autoDeleteOldData: Boolean = false,
) {
    private val requestDao: DocumentRequestDao = context.seDatabase.documentRequestDao()

    private val scope = CoroutineScope(SeDispatchers.ioDispatcher + SupervisorJob())

    init {
        if (autoDeleteOldData) {
            // The purge runs asynchronously, so the constructor returns before it finishes, and
            // its Result is discarded.
            scope.launch { deleteOldData() }
        }
    }

    private suspend fun deleteOldData(): Result<Unit> =
        try {
            val calendar = Calendar.getInstance()
            // The cutoff is now minus two calendar days: a call at 10:00 passes the epoch
            // milliseconds of 10:00 two days earlier.
            calendar.add(Calendar.DATE, -2)
            requestDao.deleteOlderThan(calendar.timeInMillis)
            Result.success(Unit)
        } catch (e: Throwable) {
            // 코루틴이 취소된 경우에는 실패로 감싸지 않고 취소를 전파
            coroutineContext.ensureActive()
            // Any other error, including a DAO failure, is returned as a value instead of thrown.
            Result.failure(e)
        }

    suspend fun submitRequest(target: SEDocumentRequest.Target) {
        // Removes the stored REQUEST row for this key and target; nothing is written.
        requestDao.delete(
            key.config,
            key.instance,
            target,
            SEDocumentRequest.Type.REQUEST,
        )
    }

    suspend fun submitResult(target: SEDocumentRequest.Target) {
        // Removes the stored RESULT row for this key and target.
        requestDao.delete(
            key.config,
            key.instance,
            target,
            SEDocumentRequest.Type.RESULT,
        )
    }

    /**
     * Returns null when no matching row exists.
     */
    suspend fun getRequest(target: SEDocumentRequest.Target) =
        requestDao
            .find(
                key.config,
                key.instance,
                target,
                SEDocumentRequest.Type.REQUEST,
            )?.document

    suspend fun getResult(target: SEDocumentRequest.Target) =
        requestDao
            .find(
                key.config,
                key.instance,
                target,
                SEDocumentRequest.Type.RESULT,
            )?.document

    suspend fun setRequest(
        repository: SEEditorDocumentRepository,
        target: SEDocumentRequest.Target,
    ) {
        // The document is serialized with hidden fields included, suspending until done; Gson's
        // asJsonObject throws if the result is not a JSON object.
        requestDao.insert(
            SEDocumentRequest(
                configKey = key.config,
                instanceKey = key.instance,
                target = target,
                type = SEDocumentRequest.Type.REQUEST,
                document = repository.toJsonWithHiddenFieldsSuspend().asJsonObject,
                saveDate = Calendar.getInstance().timeInMillis,
            ),
        )
    }

    suspend fun setResult(
        json: JsonObject,
        target: SEDocumentRequest.Target,
    ) {
        // The given json is stored as passed, without serialization from a repository.
        requestDao.insert(
            SEDocumentRequest(
                configKey = key.config,
                instanceKey = key.instance,
                target = target,
                type = SEDocumentRequest.Type.RESULT,
                document = json,
                saveDate = Calendar.getInstance().timeInMillis,
            ),
        )
    }
}
