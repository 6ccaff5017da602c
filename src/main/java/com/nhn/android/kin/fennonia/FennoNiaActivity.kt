/*
 * Hosts an answer editor screen that stacks a native editor fragment, found by the EDITOR tag,
 * over a Flutter fragment, and passes toolbar taps, publish and draft events between them through
 * FennoNiaViewManager. onCreate reads the editor key from the intent and installs a fragment
 * factory before super.onCreate, then adds the editor and swaps in the Flutter fragment.
 * configureFlutterEngine and onServiceInitialized register the callbacks. Closing and publishing
 * both write a result intent and then finish. The Flutter container is shown or hidden by setting
 * its height, and back handling decides what to do by reading that height.
 */
package com.nhn.android.kin.fennonia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.nhn.android.kin.ResourceIndex
import com.nhn.android.kin.databinding.ActivityEditorBinding
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.fennonia.util.PreferencesUtils
import com.nhn.android.kin.util.BA
import environment.AppEnvironment
import java.util.UUID

class FennoNiaActivity :
    AppCompatActivity() {

    /** view **/
    private val binding: ActivityEditorBinding by lazy { ActivityEditorBinding.inflate(layoutInflater) }
    /**
     * Made once per activity instance. onCreate replaces it into the container on every creation,
     * including recreation.
     */
    private val flutterFragment = FennoNiaFlutterFragment.newInstance()

    /**
     * Looks up the tagged fragment on each access and casts it without a null check. Callers need
     * the fragment from onCreate's transaction to be attached already.
     */
    private val editorFragment: FennoNiaFragment
        get() = supportFragmentManager
            .findFragmentByTag(EDITOR_TAG) as FennoNiaFragment

    /** properties **/
    private var dirId = 0L
    private var docId = 0L
    private var mdu = ""
    /**
     * -1 is the value used when no answer number was passed in.
     */
    private var answerNo = -1L
    private var tagList = arrayListOf<String>()
    private var allowExternalSearch = false
    private var isOpen = false
    private var template = ""
    private var userId = ""

    /**
     * Shrinks the container to 1 pixel instead of removing it, so the Flutter fragment stays
     * attached. Any height other than MATCH_PARENT counts as hidden in onBackPressed.
     */
    private fun disableFlutter() {
        val layoutParams = binding.flutterContainer.layoutParams
        layoutParams.height = 1
        binding.flutterContainer.layoutParams = layoutParams
    }

    /**
     * Hides the editor keyboard first, then expands the Flutter container over the screen.
     */
    private fun enableFlutter() {
        editorFragment.hideKeyboard()
        val layoutParams = binding.flutterContainer.layoutParams
        layoutParams.height = LayoutParams.MATCH_PARENT
        binding.flutterContainer.layoutParams = layoutParams
    }

    private fun onCancelTapped() {
        FennoNiaViewManager.onCancel()
    }

    /**
     * Reports the field answerNo as not published, with an optional error. The callback runs
     * before finish(), so it still runs on a live activity.
     */
    private fun onClose(
        error: String? = null,
        callback: (() -> Unit)? = null,
    ) {
        editorFragment.hideKeyboard()
        putResult(false, answerNo, error)
        callback?.invoke()
        finish()
    }

    /**
     * The answerNo parameter shadows the field, so the result carries the number returned by the
     * publish call and not the one the screen opened with.
     */
    private fun onPublish(
        answerNo: Long,
        callback: (() -> Unit)? = null,
    ) {
        editorFragment.hideKeyboard()
        putResult(true, answerNo)
        callback?.invoke()
        finish()
    }

    /**
     * Logs the click with the current ids, then asks the fragment to publish. The document comes
     * back through onPublished, which onServiceInitialized sets.
     */
    private fun onPublishTapped() {
        BA.click(
            userId = userId,
            sceneId = "answer_editor",
            classifier = "answer_write",
            param = mapOf(
                "dir_id" to dirId,
                "doc_id" to docId,
            ),
        )

        editorFragment.publish()
    }

    private fun onQuestionTapped() {
        FennoNiaViewManager.onQuestion(dirId = dirId, docId = docId) { questionJson ->
            questionJson?.let {
                startActivityForResult(QuestionViewActivity.createIntent(this, it), 2001)
            }
        }
    }

    private fun onSettingTapped() {
        FennoNiaViewManager.onSetting(
            tagList = tagList,
            allowExternalSearch = allowExternalSearch,
            isOpen = isOpen,
            template = template,
        )
    }

    /**
     * Always sets RESULT_OK, even on cancel or error. Callers tell outcomes apart by isPublished
     * and the optional error extra. isOpen and allowExternalSearch reflect any changes made
     * through onChangedSetting.
     */
    private fun putResult(
        isPublished: Boolean,
        answerNo: Long,
        error: String? = null,
    ) {
        val intent = Intent().apply {
            putExtra("isPublished", isPublished)
            putExtra("dirId", dirId)
            putExtra("docId", docId)
            putExtra("answerNo", answerNo)
            putExtra("isOpen", isOpen)
            putExtra("allowExternalSearch", allowExternalSearch)
            error?.let { putExtra("error", it) }
        }
        setResult(RESULT_OK, intent)
    }

    /**
     * A manual save (isAuto false) shows a success or failure toast, while an auto save stays
     * silent. In both cases the publishing progress dialog is hidden. If the activity is already
     * finishing, the result is ignored.
     */
    private fun saveDraft(
        documentJson: String,
        isAuto: Boolean,
    ) {
        FennoNiaViewManager.saveDraft(
            dirId = dirId,
            docId = docId,
            documentJson = documentJson,
        ) { success ->
            if (!isFinishing) {
                if (!isAuto) {
                    val resId = when (success) {
                        true -> ResourceIndex.string.se_draft_update_success
                        false -> ResourceIndex.string.se_draft_update_fail_default
                    }
                    ToastUtils.showMessageFor(
                        this@FennoNiaActivity,
                        getString(resId),
                    )
                }
                editorFragment.hidePublishingProgressDialog()
            }
        }
    }

    /**
     * Missing extras fall back to 0 ids, empty strings, an empty tag list and -1 for answerNo.
     * userId comes from the app environment, not from the intent.
     */
    private fun setupProperties() {
        dirId = intent.getLongExtra("dirId", 0L)
        docId = intent.getLongExtra("docId", 0L)
        mdu = intent.getStringExtra("mdu").orEmpty()
        answerNo = intent.getLongExtra("answerNo", -1L)
        tagList = (intent.getStringArrayListExtra("tagList") ?: arrayListOf())
        allowExternalSearch = intent.getBooleanExtra("allowExternalSearch", false)
        isOpen = intent.getBooleanExtra("isOpen", false)
        template = intent.getStringExtra("template").orEmpty()

        userId = AppEnvironment.current().userId
    }

    /**
     * On success the screen finishes as published, using -1 when no number is returned. On failure
     * the code and message are logged. A forbidden_word_error shows a toast and keeps the editor
     * open, running only the callback. Any other code closes the screen with the error in its
     * result.
     */
    private fun startPublish(
        documentJson: String,
        callback: (() -> Unit)? = null,
    ) {
        FennoNiaViewManager.onPublish(
            dirId = dirId,
            docId = docId,
            documentJson = documentJson,
            mdu = mdu,
            tagList = tagList,
            allowExternalSearch = allowExternalSearch,
            isOpen = isOpen,
            answerNo = answerNo,
        ) { success, currentAnsweNo, code, message ->
            if (success) {
                onPublish(
                    answerNo = currentAnsweNo ?: -1L,
                    callback = callback,
                )
            } else {
                // Uses the common API failure string when the server sends no message.
                val errorMessage = message ?: getString(ResourceIndex.string.commonApiFail)
                FlutterLogger.error("[FennoNiaActivity] startPublish", "code - $code, message - $errorMessage")
                if (code == "forbidden_word_error") {
                    ToastUtils.showMessageFor(
                        this@FennoNiaActivity,
                        errorMessage,
                    )
                    callback?.invoke()
                } else  {
                    onClose(
                        error = errorMessage,
                        callback = callback,
                    )
                }
            }
        }
    }

    companion object {
        private const val EDITOR_TAG = "EDITOR"
        const val SMART_EDITOR_LAST_KEY_INSTANCE = "smart.editor.last.key.instance"
        const val SMART_EDITOR_LAST_KEY_CONFIG = "smart.editor.last.key.config"

        /**
         * Builds the launch intent. The editor key pairs the stored config id, with "1" passed as
         * the default, and the stored instance id, with a fresh random UUID passed as the default.
         * onCreate requires the key to be present.
         */
        fun create(
            context: Context,
            dirId: Long,
            docId: Long,
            mdu: String,
            questionTitle: String,
            draftJson: String,
            template: String?,
            documentJson: String,
            answerNo: Long?,
            tagList: ArrayList<String>,
            allowExternalSearch: Boolean,
            isOpen: Boolean,
            draftCount: Int,
        ): Intent {
            return Intent(context, FennoNiaActivity::class.java).apply {
                val configId = PreferencesUtils.getSharedPreference(
                    context,
                    SMART_EDITOR_LAST_KEY_CONFIG,
                    "1",
                )
                val instanceId = PreferencesUtils.getSharedPreference(
                    context,
                    SMART_EDITOR_LAST_KEY_INSTANCE,
                    UUID.randomUUID().toString(),
                )

                putExtra("se_editor_key",
                    EditorKey(
                        configId,
                        instanceId,
                    ))
                putExtra("dirId", dirId)
                putExtra("docId", docId)
                putExtra("mdu", mdu)
                putExtra("title", questionTitle)
                putExtra("draftJson", draftJson)
                putExtra("template", template)
                putExtra("documentJson", documentJson)
                putExtra("answerNo", answerNo)
                putStringArrayListExtra("tagList", tagList)
                putExtra("allowExternalSearch", allowExternalSearch)
                putExtra("isOpen", isOpen)
                putExtra("draftCount", draftCount)
            }
        }
    }

    internal fun configureFlutterEngine() {
        // A draft picked on the Flutter side replaces the ids and mdu, so later publishes and
        // draft saves target that draft. The document is then loaded into the editor, and the
        // handler returns true.
        FennoNiaViewManager.onChangedDraft = { dirId, docId, mdu, document ->
            this.dirId = dirId
            this.docId = docId
            this.mdu = mdu
            editorFragment.loadDraft(document)
            true
        }
        FennoNiaViewManager.onChangedDraftCount = { draftCount ->
            editorFragment.updateDraftCount(draftCount.toInt())
        }
        // Stores the new settings. startPublish, onSettingTapped and putResult read these fields.
        FennoNiaViewManager.onChangedSetting = { tagList, allowExternalSearch, isOpen ->
            this.tagList = tagList
            this.allowExternalSearch = allowExternalSearch
            this.isOpen = isOpen
        }
        // Lets the Flutter side ask whether the native document has unsaved changes.
        FennoNiaViewManager.onEditing = {
            editorFragment.isDocumentModified()
        }
        FennoNiaViewManager.onClose = {
            onClose()
        }
        FennoNiaViewManager.onEnabledFlutter = {
            enableFlutter()
        }
        FennoNiaViewManager.onDisabledFlutter = {
            disableFlutter()
        }
    }

    /**
     * Every close and publish path reaches here. It writes null under the instance key before
     * finishing.
     */
    override fun finish() {
        PreferencesUtils.putSharedPreference(this, SMART_EDITOR_LAST_KEY_INSTANCE, null)
        super.finish()
    }

    /**
     * When the Flutter layer is expanded, back goes to it. Otherwise back is handled as a cancel
     * through the view manager.
     */
    override fun onBackPressed() {
        if (binding.flutterContainer.layoutParams.height == MATCH_PARENT) {
            flutterFragment.onBackPressed()
        } else {
            FennoNiaViewManager.onCancel()
        }
    }

    /**
     * requireNotNull throws if the editor key extra is missing. The factory must be set before
     * super.onCreate, because fragment restoration during super uses it to rebuild
     * FennoNiaFragment with the key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        /** go FennoNiaFragment.onCreate **/
        val key: EditorKey = requireNotNull(intent.getParcelableExtra("se_editor_key"))

        supportFragmentManager.fragmentFactory = FennoNiaFragment.Factory(key)

        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupProperties()

        // Adds the editor only on a fresh start. After recreation, the fragment manager restores
        // it under the same tag.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(
                    ResourceIndex.id.se_fragment_container,
                    FennoNiaFragment::class.java,
                    null,
                    EDITOR_TAG,
                )
                commit()
            }
        }

        /** go FennoNiaFlutterFragment.onCreate **/
        supportFragmentManager.beginTransaction().apply {
            // Runs on every creation, so after recreation the restored Flutter fragment is
            // replaced by this instance's new one.
            replace(binding.flutterContainer.id, flutterFragment)
            commit()
        }
    }

    internal fun onServiceInitialized() {
        // Falls back to 0 when no draft count was passed.
        val draftCount = intent.getIntExtra("draftCount", 0)
        editorFragment.updateDraftCount(draftCount)
        // Shows loading before publishing. The callback hides it on a forbidden-word error, on
        // other failures and on success, just before finish.
        editorFragment.onPublished = { documentJson ->

            FennoNiaViewManager.showLoading()
            startPublish(documentJson) {
                FennoNiaViewManager.hideLoading()
            }
        }
        // Publish-triggered draft saves count as manual and show a toast, while onAutoDraft saves
        // silently.
        editorFragment.onPublishedDraft = { documentJson ->
            saveDraft(documentJson, false)
        }
        editorFragment.onAutoDraft = { documentJson ->
            saveDraft(documentJson, true)
        }
        // Sends the current docId, which onChangedDraft may have replaced.
        editorFragment.onDraft = {
            FennoNiaViewManager.onDraft(docId)
        }

        /*** click function ***/
        binding.editorGnbClose.setOnClickListener {
            // Cancel goes through the view manager rather than closing directly.
            onCancelTapped()
        }

        binding.editorGnbQuestion.setOnClickListener {
            onQuestionTapped()
        }

        binding.editorGnbOption.setOnClickListener {
            onSettingTapped()
        }

        binding.editorGnbRegister.setOnClickListener {
            onPublishTapped()
        }
    }
}
