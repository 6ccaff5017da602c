/*
 * Runs a spell-check screen that loads a stored document, marks the spelling results inside it,
 * and returns the edited document to its caller. The launch parameter from the intent supplies the
 * editor key, and most of the lazy members derive from that key. Start-up first applies a fetched
 * service config, then loads the stored request into the adapter, then runs the check on a shared
 * background dispatcher. The view model reports loading, updates and span changes back to this
 * activity through callbacks. Confirming writes the document back to the repository and sets an OK
 * result; cancelling may ask before it discards active changes.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import orientation.OrientationActivity
import editor.binding.SpellCheckBinding
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.editor.R as EditorR
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.db.DocumentRequestRepository
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.spellcheck.span.SESpellCheckSpan
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.logging.nlog.logScreenView
import com.navercorp.android.smarteditor.editor.spellcheck.SpellCheckerExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.navercorp.fennonia.core.customspec.SEDocumentItemDecoration
import editorui.ServiceConfigApplier
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.Lazy
import kotlin.Result

/**
 * Only the class-level suppression covers the full-list refreshes from notifyDataSetChanged below.
 */
@SuppressLint("NotifyDataSetChanged")
class SpellCheckerActivity : OrientationActivity() {

    /**
     * requireNotNull makes a missing or unreadable intent extra fail on first access with an
     * exception, rather than carrying on with a null parameter.
     */
    private val paramLazy: Lazy<SpellCheckerResultContract.Param> = lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                EXTRA_PARAM_SPELL_CHECKER,
                SpellCheckerResultContract.Param::class.java
            )
        )
    }

    /**
     * onCreate must assign this before viewModel or binding is first read, because both lazies
     * reach it.
     */
    internal lateinit var documentAdapter: SESpellCheckAdapter
    private val param: SpellCheckerResultContract.Param
        get() = paramLazy.value

    /**
     * This handler reports the error as fatal-flagged and hides the progress indicator.
     */
    val scope = CoroutineExceptionHandler { _, throwable ->
        SEOneLogger.reportError("SpellCheckerActivity", throwable.toString(), throwable, true)
        hideProgress()
    }

    private val editorKeyLazy = lazy { param.editorKey }
    internal val editorKey: EditorKey
        get() = editorKeyLazy.value
    private val customSpecsLazy: Lazy<SEEditorCustomSpecs> = lazy { SEEditorRegistry.getCustomSpecs(editorKey) }
    private val customSpecs: SEEditorCustomSpecs
        get() = customSpecsLazy.value
    private val bindingLazy: Lazy<SpellCheckBinding> = lazy {
        SpellCheckBinding.inflate(layoutInflater).apply {
            viewModel = this@SpellCheckerActivity.viewModel
            lifecycleOwner = this@SpellCheckerActivity
        }
    }
    internal val binding: SpellCheckBinding
        get() = bindingLazy.value
    /**
     * The lazy wires every view model callback to this activity instance and reads
     * documentAdapter, so onCreate must run before first access.
     */
    private val viewModelLazy: Lazy<SpellCheckerViewModel> = lazy {
        ViewModelProvider(this)[SpellCheckerViewModel::class.java].also {
            it.onError = {}
            it.onLoading = { loading -> onLoadingChanged(loading) }
            it.onDone = {}
            it.onUpdate = { positions -> notifyItemsChanged(positions) }
            it.onRefresh = { notifyAdapterDataSetChanged() }
            it.onGrammarCheck = { previous, span -> notifySpanChanged(previous, span) }
            it.onSpanSelected = { span -> scrollToFocusedSpan(span) }
            it.onSpanListChanged = { spans -> onSpellCheckSpansChanged(it, spans) }
            it.setOnCancel { onCancelClicked() }
            it.setOnClick { onConfirmClicked() }
            // The length limit comes from the document rules of the custom specs registered for
            // this editor key.
            it.maxTextLength = customSpecs.documentRules.documentMaxTextLength
            // The adapter is captured once, when the view model is first requested
            val adapter = documentAdapter
            it.adapter = { adapter }
        }
    }
    internal val viewModel: SpellCheckerViewModel
        get() = viewModelLazy.value
    private val repositoryLazy: Lazy<DocumentRequestRepository> = lazy {
        DocumentRequestRepository(this, editorKey)
    }
    private val repository: DocumentRequestRepository
        get() = repositoryLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The focus position comes from the launch parameter, and the false argument is passed
        // through unchanged.
        documentAdapter = SESpellCheckAdapter(this, lifecycleScope, editorKey).apply {
            setFocusPosition(param.focusPosition, false)
        }

        // Reading binding here is the first access to viewModel, so the adapter above already
        // exists at this point.
        setContentView(binding.root)
        initView()

        // Each step runs in order on the lifecycle scope, so the document loads only after the
        // config attempt finishes, whether it succeeds or fails.
        lifecycleScope.launch {
            showProgressDialog()
            val result = try {
                Result.success(EditorApi(editorKey.config).getServiceConfig(savedInstanceState != null))
            } catch (e: Throwable) {
                // ensureActive rethrows if this coroutine was cancelled, so cancellation is not
                // recorded as an ordinary config failure.
                coroutineContext.ensureActive()
                Result.failure(e)
            }
            // The config goes to the specs registered under the prefixed spell-check key, not to
            // the customSpecs field read with the plain key.
            result.onSuccess { config ->
                ServiceConfigApplier.applyConfig(
                    SEEditorRegistry.getCustomSpecs(editorKey.withSpellCheckKey()),
                    config
                )
            }.onFailure {
                SEOneLogger.reportError("SpellCheckerActivity", it.toString(), it, true)
            }

            // A failed config fetch is only logged, and loading goes ahead anyway.
            loadDocument()

            viewModel.onCreated()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.gnb.setContent {
            SEScreenAppCompatTheme(editorKey.config, DefaultStyle.Default) {
                SpellCheckerTitle(viewModel::onCancelClick, viewModel::onConfirmClick)
            }
        }
        // The back button takes the same path as the cancel button, so the quit confirmation also
        // applies to it.
        onBackPressedDispatcher.addCallback {
            onCancelClicked()
        }
        // The colours are set on the span class rather than on a single span, so they cover the
        // spans this screen creates.
        SESpellCheckSpan.setColors(
            ContextCompat.getColor(this, EditorR.color.se_spellcheck_span_errata_select),
            ContextCompat.getColor(this, EditorR.color.se_spellcheck_span_errata_unselect),
            ContextCompat.getColor(this, EditorR.color.se_spellcheck_span_fixed_select),
            ContextCompat.getColor(this, EditorR.color.se_spellcheck_span_fixed_unselect),
        )
        binding.documentView.run {
            layoutManager = LinearLayoutManager(this@SpellCheckerActivity)
            adapter = documentAdapter
            addItemDecoration(SEDocumentItemDecoration())
            // A touch-down in the document list is forwarded to the view model.
            onTouchDownEvent = { viewModel.onTouchDown() }
        }
    }

    override fun onDestroy() {
        documentAdapter.release()

        // On a configuration change the store is cleared, so the next instance builds a fresh view
        // model. The old view model holds callbacks to this activity and the adapter that was just
        // released.
        if (isChangingConfigurations) {
            viewModelStore.clear()
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(LOG_SCREEN_NAME)
    }

    private fun onCancelClicked() {
        logClick("")
        // A null span list gives null == true, which is false, so the screen finishes with no
        // dialog.
        if (viewModel.spanList.value?.any { it.active } == true) {
            showQuitDialog {
                finish()
            }
            return
        }
        finish()
    }

    private fun onConfirmClicked() {
        logClick("")
        finishWithResult()
    }

    /**
     * Returns the launched Job. When no span is active, the activity finishes without calling
     * setResult, so the caller gets the default result.
     */
    internal fun finishWithResult() = lifecycleScope.launch {
        val selections = viewModel.spanList.value
        if (selections.isNullOrEmpty() || selections.all { !it.active }) {
            finish()
            return@launch
        }

        try {
            // The document is saved with its hidden fields. The stored copy then reaches the
            // caller through the repository, and the intent only echoes the parameter back.
            val document = documentAdapter.loadJsonWithHiddenFields()
            repository.setResult(document, SEDocumentRequest.Target.SPELLCHECK)
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_PARAM_SPELL_CHECKER, param)
            )
        } catch (e: Throwable) {
            // On failure the screen stays open with an error toast, and no result is set, so the
            // user can retry.
            coroutineContext.ensureActive()
            SEOneLogger.reportError("SpellCheckerActivity.finishWithResult", e.toString(), e, true)
            showToastRes(R.string.se_popup_message_error_server)
            return@launch
        }
        finish()
    }

    private fun loadDocument() {
        lifecycleScope.launch(SpellCheckerExceptionHandler(this@SpellCheckerActivity)) {
            // A missing stored request throws here, and SpellCheckerExceptionHandler deals with
            // it.
            val request = requireNotNull(repository.getRequest(SEDocumentRequest.Target.SPELLCHECK))

            // The check starts in the completion callback, so it only sees view models once the
            // adapter has parsed the document.
            documentAdapter.fromJson(request) {
                runSpellCheck(documentAdapter.repository.getViewModels())
            }
        }
    }

    internal fun runSpellCheck(viewModels: List<SEBaseViewModel<*>>) {
        // Progress starts at step 1 of viewModels.size + 1, so 4 view models give a total of 5.
        updateProgress(viewModels.size + 1, 1)
        lifecycleScope.launch(SpellCheckerExceptionHandler(this@SpellCheckerActivity)) {
            // requestSpellCheckResult runs on the shared pool, and the span work after it returns
            // to the lifecycle scope's context.
            val layers = withContext(executorDispatcher) {
                requestSpellCheckResult(viewModels)
            }

            layers.map {
                val span = it.second
                // Each pair holds a start offset and a span. A span with no spannable is still
                // passed to setSpans but is never attached to any text.
                span.spannableProvider()?.let { spannable ->
                    spannable.applySpan(it.first, span)
                }
                span
            }.run {
                viewModel.setSpans(this)
            }
            // One full refresh redraws every item after all spans are attached.
            documentAdapter.notifyDataSetChanged()
            hideProgress()
        }
    }

    /**
     * The span covers its own text length from the start offset. For example, start 10 with the
     * text "teh" covers offsets 10 to 13. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out
     * of the span.
     */
    private fun Spannable.applySpan(start: Int, span: SESpellCheckSpan) {
        setSpan(span, start, start + span.text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {
        const val LOG_SCREEN_NAME = "spell_checker"

        private const val EXTRA_PARAM_SPELL_CHECKER = "extra_param_spell_checker"

        const val INSTANCE_KEY_PREFIX = "spell_check_instance_key_"

        /**
         * Prepends the prefix to the instance, so instance "a" becomes
         * "spell_check_instance_key_a". Calling it twice adds the prefix twice.
         */
        fun EditorKey.withSpellCheckKey(): EditorKey {
            return copy(instance = INSTANCE_KEY_PREFIX + instance)
        }

        /**
         * Only the prefix is tested, so a key prefixed more than once also matches.
         */
        fun EditorKey.isSpellCheckKey(): Boolean {
            return instance.startsWith(INSTANCE_KEY_PREFIX)
        }

        private const val MAX_THREADS = 8
        /**
         * The pool lives in the companion, so every instance of this activity shares it. Idle
         * threads end after three minutes.
         */
        private val executorDispatcher =
            ThreadPoolExecutor(
                0,
                MAX_THREADS,
                3,
                TimeUnit.MINUTES,
                LinkedBlockingQueue()
            ).asCoroutineDispatcher()
    }
}
