package com.navercorp.android.fennonia.editor

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import androidx.core.content.edit
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SELog

class SEAutoSaveRepository(
    private val context: Context,
    private val editorKey: EditorKey,
    private val documentRepository: SEEditorDocumentRepository,
) {
    /**
     * Read once at construction, so later config changes do not affect this instance.
     */
    val useAutoSave =
        SEEditorRegistry.getEditorConfigs(editorKey).autoSaveAndRestorePolicy.isSaveEnabled
    private var metaDataSaverOnAutoSave: MetaDataSaverOnAutoSave? = null
    private var focusedPosition = -1
    /**
     * Started here and quit in destroy; the editorKey in the name tells threads of different
     * editors apart.
     */
    private val autoSaveHandlerThread = HandlerThread("autoSaveHandlerThread_$editorKey").apply {
        start()
    }
    private val autoSaveHandler = Handler(autoSaveHandlerThread.looper)
    private val updateHandler = Handler(Looper.getMainLooper())
    /**
     * Hops to the main thread to update view models first, then back to the save thread, so the
     * saved JSON reflects the latest view model state and the disk write stays off the main
     * thread.
     */
    private val updateAndAutoSaveRunnable: () -> Unit = {
        updateHandler.post {
            documentRepository.refreshViewModels()
            autoSaveHandler.post {
                autoSaveOrClearIfNoContents()
            }
        }
    }

    // 예약된 자동 저장을 취소할 수 있도록 같은 Runnable 인스턴스를 사용한다.
    private val autoSaveRunnable = Runnable { updateAndAutoSaveRunnable() }

    private fun autoSave() {
        if (!useAutoSave) {
            return
        }
        try {
            // Serialized with hidden fields included, so restoring can rebuild them.
            val document = documentRepository.toJsonWithHiddenFields().toString()
            val editor = getAutoSaveStorage(context).edit()

            editor.putString(getAutoSavedDocumentKey(editorKey), document)

            // The meta key is written only when a saver is set and returns non-null; otherwise any
            // earlier meta value stays stored.
            metaDataSaverOnAutoSave?.saveMetaDataOnAutoSave()?.let {
                editor.putString(getAutoSavedMetaKey(editorKey), it.toString())
            }
            // Stays -1 when setFocusedPosition was never called.
            editor.putInt(getFocusedPositionKey(editorKey), focusedPosition)
            editor.apply()
        } catch (e: java.lang.Exception) {
            SELog.e("SEAutoSaveRepository", "Caught exception : ${Log.getStackTraceString(e)}", true)
        }
    }

    private fun autoSaveOrClearIfNoContents() {
        if (documentRepository.hasPendingModel()) {
            autoSave()
        } else {
            // Removes only the document key; the focus and meta keys remain, but hasAutoSaved
            // returns false.
            clearAutoSaved(context, editorKey)
        }
    }

    /**
     * 이전에 예약된 자동 저장을 취소하고 [delay] 후 자동 저장을 실행합니다.
     *
     * @param delay 자동 저장까지의 지연 시간(ms)
     */
    internal fun pendAutoSave(delay: Long = 500L) {
        if (!useAutoSave) {
            return
        }
        // Cancelling before posting collapses bursts into one save, e.g. calls at 0, 200 and 400
        // ms save once at 900 ms.
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        autoSaveHandler.postDelayed(autoSaveRunnable, delay)
    }

    internal fun runAutoSave() {
        if (!useAutoSave) {
            return
        }
        // Replaces any pending delayed save with one run as soon as the save thread is free; this
        // is still asynchronous.
        autoSaveHandler.removeCallbacks(autoSaveRunnable)
        autoSaveHandler.post(autoSaveRunnable)
    }

    fun destroy() {
        // quit discards pending messages, so a save that is scheduled but not yet run is lost.
        autoSaveHandlerThread.quit()
        metaDataSaverOnAutoSave = null
    }

    /**
     * 서비스마다 갖고 있는 메타 정보를 함께 자동 저장할 수 있도록 설정한다.
     */
    fun setMetaDataSaverOnAutoSave(metaDataSaver: MetaDataSaverOnAutoSave) {
        this.metaDataSaverOnAutoSave = metaDataSaver
    }

    fun setFocusedPosition(position: Int) {
        this.focusedPosition = position
    }

    /**
     * 문서 자동 저장 시 서비스 메타 정보를 추가로 저장할 수 있다.
     */
    interface MetaDataSaverOnAutoSave {
        /**
         * 문서가 저장될 때 추가로 저장될 서비스 메타 정보를 반환한다.
         */
        fun saveMetaDataOnAutoSave(): JsonObject?
    }

    companion object {
        private const val STORAGE_PREFERENCE_NAME = "saveStorage"

        /**
         * 문서 자동 저장 여부를 확인하기 위한 키.
         *
         * deprecated: 초기 버전과 다른 점은 [editorKey]가 기본 키값 뒤에 붙는 형태로 변경된다.
         */
        private const val LEGACY_AUTO_SAVED_DOCUMENT_KEY = "autoSavedDocument"

        /**
         * 포커스 위치 저장을 위한 키.
         *
         * deprecated: 초기 버전과 다른 점은 [editorKey]가 기본 키값 뒤에 붙는 형태로 변경된다.
         */
        private const val LEGACY_KEY_FOCUSED_POSITION = "se_document_focused_position"

        /**
         * 자동 저장 정보 복원 시 서비스에서 추가적으로 사용할 임의의 데이터를 저장하기 위한 키.
         *
         * deprecated: 초기 버전과 다른 점은 [editorKey]가 기본 키값 뒤에 붙는 형태로 변경된다.
         */
        private const val LEGACY_AUTO_SAVED_META_KEY = "autoSavedMeta"

        /**
         * 자동 저장이 복원 가능한 상태인지 확인한다.
         */
        @JvmStatic
        @SuppressLint("ApplySharedPref")
        fun hasAutoSaved(context: Context, editorKey: EditorKey): Boolean {
            val preference = getAutoSaveStorage(context)

            // 이전 형식의 키로 저장된 데이터를 editorKey 별 키로 옮긴다.
            getAutoSavedDocumentKey(editorKey).let { autoSavedDocumentKey ->
                if (preference.contains(LEGACY_AUTO_SAVED_DOCUMENT_KEY)) {
                    val focusedPositionKey = getFocusedPositionKey(editorKey)
                    val autoSavedMetaKey = getAutoSavedMetaKey(editorKey)

                    val editor = preference.edit()
                    editor.putString(
                        autoSavedDocumentKey,
                        preference.getString(LEGACY_AUTO_SAVED_DOCUMENT_KEY, "")
                    )
                    // A missing legacy focus becomes -1 and missing meta becomes "", which
                    // getAutoSavedMetaData reads as no metadata.
                    editor.putInt(
                        focusedPositionKey,
                        preference.getInt(LEGACY_KEY_FOCUSED_POSITION, -1)
                    )
                    editor.putString(
                        autoSavedMetaKey,
                        preference.getString(LEGACY_AUTO_SAVED_META_KEY, "")
                    )
                    editor.remove(LEGACY_AUTO_SAVED_DOCUMENT_KEY)
                    editor.remove(LEGACY_KEY_FOCUSED_POSITION)
                    editor.remove(LEGACY_AUTO_SAVED_META_KEY)
                    // commit is synchronous so the read below sees the moved document; this is why
                    // ApplySharedPref is suppressed.
                    editor.commit()
                }
            }

            // An empty stored string counts as nothing saved.
            return preference.getString(getAutoSavedDocumentKey(editorKey), "")?.isNotEmpty()
                ?: false
        }

        /**
         * 자동 저장된 문서를 반환한다.
         */
        @JvmStatic
        fun getAutoSavedDocument(context: Context, editorKey: EditorKey): JsonObject {
            // Call only after hasAutoSaved returns true; the empty default does not parse to an
            // object, and asJsonObject throws.
            return JsonParser.parseString(
                getAutoSaveStorage(context).getString(
                    getAutoSavedDocumentKey(editorKey),
                    ""
                )
            ).asJsonObject
        }

        /**
         * 저장된 포커스 위치를 반환한다.
         */
        @JvmStatic
        fun getSavedFocusPosition(context: Context, editorKey: EditorKey): Int {
            return getAutoSaveStorage(context).getInt(getFocusedPositionKey(editorKey), -1)
        }

        /**
         * 저장된 메타 정보를 반환한다.
         */
        @JvmStatic
        fun getAutoSavedMetaData(context: Context, editorKey: EditorKey): JsonObject? {
            val autoSavedMeta =
                getAutoSaveStorage(context).getString(getAutoSavedMetaKey(editorKey), "")
            return autoSavedMeta?.takeIf { it.isNotEmpty() }
                ?.let { JsonParser.parseString(it).asJsonObject }
        }

        /**
         * 자동 저장 여부를 초기화한다.
         */
        @JvmStatic
        fun clearAutoSaved(context: Context, editorKey: EditorKey) {
            getAutoSaveStorage(context).edit {
                remove(getAutoSavedDocumentKey(editorKey))
            }
        }

        @JvmStatic
        fun clearAllAutoSaved(context: Context) {
            // Clears the whole shared file, removing saved data for every editorKey and any legacy
            // keys.
            getAutoSaveStorage(context).edit {
                clear()
            }
        }

        private fun getAutoSaveStorage(context: Context): SharedPreferences {
            return context.getSharedPreferences(STORAGE_PREFERENCE_NAME, Context.MODE_PRIVATE)
        }

        private fun getAutoSavedDocumentKey(editorKey: EditorKey): String {
            // For example, an instance value of 3 gives "autoSavedDocument_3"; the focus and meta
            // keys follow the same pattern.
            return LEGACY_AUTO_SAVED_DOCUMENT_KEY + "_" + editorKey.instance
        }

        private fun getFocusedPositionKey(editorKey: EditorKey): String {
            return LEGACY_KEY_FOCUSED_POSITION + "_" + editorKey.instance
        }

        private fun getAutoSavedMetaKey(editorKey: EditorKey): String {
            return LEGACY_AUTO_SAVED_META_KEY + "_" + editorKey.instance
        }
    }
}
