package com.navercorp.android.fennonia.editor.autosave

import android.content.Context
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.SEEditorDocumentRepository
import com.navercorp.android.fennonia.editor.db.seDatabase
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * 자동 저장 관리 클래스
 */
class SEAutoSaveRepository(
    context: Context,
    private val editorKey: EditorKey,
    private val documentRepository: SEEditorDocumentRepository
) {
    companion object {
        /**
         * These maps live in the companion object, so every repository instance and every static
         * helper shares them. A second instance opened with the same EditorKey sees and replaces
         * the first instance's jobs.
         */
        private val autoSaveJobs: MutableMap<EditorKey, Job> = ConcurrentHashMap()
        private val clearJobs: MutableMap<EditorKey, Job> = ConcurrentHashMap()

        /**
         * 예외가 발생한 경우에도 false를 반환한다.
         * @return true: 자동 저장 문서 있음, false: 자동 저장 문서 없음
         */
        suspend fun hasAutoSaved(context: Context, key: EditorKey): Boolean {
            // The DAO work runs on the IO dispatcher. The wait for pending jobs sits inside
            // runCatching, so a timeout there also yields false rather than throwing.
            return withContext(SeDispatchers.ioDispatcher) {
                runCatching {
                    awaitDependentJobs(key)
                    val database = context.seDatabase
                    database.autoSaveDao().exists(key.config, key.instance) == true
                }.getOrElse {
                    // The caller's own cancellation is rethrown here, so it is not turned into a
                    // false result. Any other failure, including the 15-second timeout, gives
                    // false.
                    ensureActive()
                    false
                }
            }
        }

        @Throws(InterruptedException::class)
        fun hasAutoSavedBlocking(context: Context, key: EditorKey): Boolean = runBlocking {
            hasAutoSaved(context, key)
        }

        /**
         * 자동 저장 문서를 반환한다. 실패한 경우 null을 반환한다.
         */
        suspend fun getAutoSavedDocument(context: Context, key: EditorKey): SEAutoSaveDocument? {
            return withContext(SeDispatchers.ioDispatcher) {
                runCatching {
                    awaitDependentJobs(key)
                    val database = context.seDatabase
                    database.autoSaveDao().findDocument(key.config, key.instance)
                }.getOrElse {
                    ensureActive()
                    null
                }
            }
        }

        @Throws(InterruptedException::class)
        fun getAutoSavedDocumentBlocking(context: Context, key: EditorKey): SEAutoSaveDocument? = runBlocking {
            getAutoSavedDocument(context, key)
        }

        /**
         * 같은 키의 삭제 작업과 자동 저장 작업이 끝날 때까지 최대 15초 기다린다.
         */
        private suspend fun awaitDependentJobs(key: EditorKey) {
            // The 15 000 ms limit covers both joins together, not each one. For example, if the
            // clear takes 10 s, the save has only 5 s left.
            withTimeout(15_000) {
                // The clear is joined first because it already waits for the save it cancelled.
                clearJobs[key]?.join()
                autoSaveJobs[key]?.join()
            }
        }

        /**
         * 진행 중인 자동 저장을 취소하고 저장된 문서를 삭제한다.
         */
        fun clearAutoSaved(context: Context, key: EditorKey) {
            // The pending save is cancelled and awaited before the delete so it cannot write the
            // document back after the delete.
            val pendingSave = autoSaveJobs[key]
            pendingSave?.cancel()
            // The pending save is cancelled even when this early return is taken. The running
            // clear will delete the document anyway.
            if (clearJobs[key]?.isActive == true)
                return
            // This scope has no parent, so the delete keeps running after the screen or repository
            // that started it is gone.
            clearJobs[key] = CoroutineScope(SeDispatchers.ioDispatcher).launch {
                pendingSave?.join()
                runCatching {
                    val database = context.seDatabase
                    database.autoSaveDao().delete(SEAutoSaveDocument.createDefault(key))
                }.onFailure {
                    ensureActive()
                }
                // On a normal finish the entry is removed whether or not the delete succeeded.
                // Later reads then stop waiting on it.
                clearJobs.remove(key)
            }
        }
    }

    private val autoSaveDao: AutoSaveDocumentDao = context.seDatabase.autoSaveDao()
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope's other jobs. The
     * immediate main dispatcher runs a launch from the main thread at once, up to its first
     * suspension.
     */
    private val coroutineScope = CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate + SupervisorJob())
    /**
     * This value is read from the shared map on each access, so it may be a job started by another
     * instance with the same key.
     */
    private val autoSaveJob get() = autoSaveJobs[editorKey]
    /**
     * The value -1 is passed to getViewModel unchanged. A result that is not a HasSubViewModel
     * leaves the selection null.
     */
    internal var focusedPosition: Int = -1
    var metaDataProvider: MetaDataProvider? = null

    init {
        coroutineScope.launch {
            deleteOldDocuments()
        }
    }

    /**
     *  자동 저장을 수행하는 함수
     */
    private suspend fun autoSave() {
        // The selection is read on the main thread. Serializing the document and inserting the row
        // are then moved to IO.
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            val selectionInfo = (documentRepository.getViewModel(focusedPosition) as? HasSubViewModel)
                ?.subViewModel
                ?.getSelection()
            withContext(SeDispatchers.ioDispatcher) {
                val document = documentRepository.toJsonWithHiddenFieldsSuspend().asJsonObject
                val entity = SEAutoSaveDocument.create(
                    key = editorKey,
                    document = document,
                    focusPosition = focusedPosition,
                    selectionState = selectionInfo,
                    metaData = metaDataProvider?.saveMetaDataOnAutoSave()
                )
                autoSaveDao.insertAll(arrayOf(entity))
            }
        }
    }

    /**
     * 문서 컨텐츠가 없는 경우 자동 저장한 내역을 삭제한다.
     */
    private suspend fun autoSaveOrClearIfNoContents() {
        runCatching {
            // When there is no pending model, a default entity for this key is deleted instead. An
            // empty document therefore leaves no auto-save behind.
            if (documentRepository.hasPendingModel()) {
                autoSave()
            } else {
                autoSaveDao.delete(SEAutoSaveDocument.createDefault(editorKey))
            }
        }.onFailure {
            coroutineContext.ensureActive()
        }
    }

    /**
     * 현재 시간 기준 30일 지난 문서들은 삭제
     */
    private suspend fun deleteOldDocuments(): Result<Unit> {
        return withContext(SeDispatchers.ioDispatcher) {
            runCatching {
                // The cutoff is the current time minus 30 calendar days, with month and year
                // rollover handled by Calendar.
                Calendar.getInstance()
                    .apply { add(Calendar.DAY_OF_MONTH, -30) }
                    .also {
                        autoSaveDao.deleteOlderThan(it.timeInMillis)
                    }
                Unit
            }.onFailure {
                ensureActive()
            }
        }
    }

    /**
     * 진행 중인 자동 저장 작업이 끝나면 메타데이터 제공자를 해제한다.
     */
    fun destroy() {
        // metaDataProvider is cleared only after any pending save has finished. A save still
        // running can then read the provider.
        coroutineScope.launch {
            autoSaveJob?.join()
            metaDataProvider = null
        }
    }

    /**
     * 자동 저장 작업을 지정한 시간(ms) 뒤에 수행한다.
     */
    fun pendAutoSave(delay: Long = 500) {
        // Each call cancels the previous job, which debounces saves. For example, calls at 0 ms
        // and 300 ms with the default delay produce a single save at about 800 ms.
        autoSaveJob?.cancel()
        val job = coroutineScope.launch {
            delay(delay)
            autoSaveOrClearIfNoContents()
        }.apply {
            // The map entry, if it still holds this job, is cleared whether the job finishes,
            // fails or is cancelled.
            invokeOnCompletion {
                // The two-argument remove deletes the entry only while it still maps to this job,
                // so a newer job's entry is kept.
                autoSaveJobs.remove(editorKey, this)
            }
        }
        setAutoSaveJob(job)
    }

    /**
     * 최대한 빠른 시점에 작업한다.
     */
    fun pendAutoSaveNow() {
        // With a delay of 0, the save starts as soon as the scope runs it. Any queued delayed save
        // is still cancelled first.
        pendAutoSave(0L)
    }

    private fun setAutoSaveJob(value: Job?) {
        // A null value removes this key's entry, and a non-null value replaces it.
        value
            ?.let { autoSaveJobs[editorKey] = value }
            ?: run {
                autoSaveJobs.remove(editorKey)
            }
    }

    fun interface MetaDataProvider {
        /**
         * The returned object is stored as the entity's metaData. Null is allowed.
         */
        fun saveMetaDataOnAutoSave(): JsonObject?
    }
}
