/*
 * Hosts one editor instance, keyed by editorKey, as a Fragment: it builds the document view,
 * adapter, toolbar and event handlers, then starts the editor service. In onViewCreated it sets up
 * the views and handlers, fetches the service config and calls initializeService. That call either
 * restores an auto-saved document or goes straight to maybeInitCollabAndProceed, which reaches
 * onServiceInitialized directly or through a dialog or activity host. A separate
 * editorLifecycleOwner receives ON_START and ON_RESUME only once isServiceInitialized is set, and
 * it follows the fragment's callbacks after that. Teardown in onServiceDestroyed unsubscribes the
 * handlers, may delete copied files and clears registry entries for the key.
 */
package com.navercorp.android.fennonia.editor

import orientation.OrientationActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.os.storage.StorageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.CallSuper
import androidx.annotation.UiThread
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorInternalApi
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.compose.tools.rippleClickable
import com.navercorp.android.fennonia.commons.extfunc.toast
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.findAllDescendantsBy
import com.navercorp.android.fennonia.commons.util.addAll
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.ai.AiToggleEventHandler
import com.navercorp.android.fennonia.editor.ai.AiToggleTooltipViewModel
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveDocument
import com.navercorp.android.fennonia.editor.autosave.SEAutoSaveRepository
import com.navercorp.android.fennonia.editor.customspec.EditorConfigs
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.validateEnterpriseCustomSpecs
import com.navercorp.android.smarteditor.editor.SEDocumentItemTouchHelperCallback
import com.navercorp.android.smarteditor.editor.draganddrop.MultiWindowDragCallback
import com.navercorp.android.smarteditor.editor.draganddrop.MultiWindowDragHelper
import com.navercorp.android.smarteditor.editor.event.action.EditorActionListener
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.handlers.AccordionEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.HorizontalLineEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.OembedHandler
import com.navercorp.android.fennonia.editor.event.handlers.OgLinkLayoutHandler
import com.navercorp.android.fennonia.editor.event.handlers.SESpeechEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEBaseLayoutEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.TranslatorEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEDocumentTitleImageEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEDocumentTitleToolbarHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEEditorDocumentEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEEditorTextEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEGalleryEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEGroupImageComponentEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEImageComponentEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEImageStripComponentEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEQuotationToolbarHandler
import com.navercorp.android.fennonia.editor.event.handlers.PlacesMapHandler
import com.navercorp.android.fennonia.editor.event.handlers.SERichTextOptionBarHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEToolbarItemClickEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEUploadEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEVideoComponentEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.SEWebtoonEventHandler
import com.navercorp.android.fennonia.editor.event.handlers.collab.SECollabEventHandler
import com.navercorp.android.fennonia.editor.publish.PublishController
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarEventHandler
import com.navercorp.android.fennonia.editor.toolbar.StickerToolbarManager
import com.navercorp.android.fennonia.editor.toolbar.ToolbarEventSubscriber
import com.navercorp.android.fennonia.editor.toolbar.ToolbarViewModel
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.Toolbar
import com.navercorp.android.fennonia.editor.uploader.VideoUploaderStatusViewModel
import com.navercorp.android.fennonia.editor.utils.VideoMetaFiller
import com.navercorp.android.fennonia.editor.utils.isAccessOnly
import com.navercorp.android.fennonia.editor.validator.AddComponentFailureCode
import com.navercorp.android.fennonia.editor.validator.DefaultAddComponentFailureCode
import com.navercorp.android.fennonia.editor.videometa.model.UploadState
import com.navercorp.android.fennonia.editor.videometa.view.VideoMetaStatus
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.android.fennonia.editor.viewmodel.factory.SEEditorViewModelFactory
import com.navercorp.android.fennonia.editor.viewmodel.type.HasSubViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextAlignable
import com.navercorp.android.fennonia.network.apis.EditorApi
import collab.CollabBatchEvent
import com.navercorp.fennonia.collab.base.SECollabRegistry
import com.navercorp.fennonia.collab.base.SECollabViewModel
import com.navercorp.fennonia.core.ai.AiToggleTooltipContainer
import com.navercorp.fennonia.core.ai.AiToggleTooltipKind
import com.navercorp.fennonia.core.customspec.resource.ContextHolder
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.ProgressDialogUtil
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.logging.nlog.logScreenView
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploader
import editor.binding.EditorViewBinding
import com.navercorp.fennonia.core.customspec.SEDocumentItemDecoration
import editorui.ServiceConfigApplier
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import events.NoneEvent
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.Collections
import java.util.WeakHashMap
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/**
 * Open base for the editor screen. It is both the SEEditorService the rest of the editor calls and
 * the EditorActionListener that receives focus and keyboard callbacks.
 */
open class SEBaseFragment(final override val editorKey: EditorKey) :
    Fragment(), SEEditorService, EditorActionListener {

    /**
     * Resolved lazily from the registry, so every component that asks EventBusRegistry with the
     * same editorKey shares this bus.
     */
    final override val eventBus: SEEventBus by lazy {
        EventBusRegistry.getEventBus(editorKey)
    }

    /**
     * Stays null unless maybeInitCollabViewModel runs for an access-only key. It then holds the
     * registry's cached instance or a newly created one.
     */
    private var collabViewModel: SECollabViewModel? = null

    /**
     * Read from SEEditorRegistry on first access, so the configs must already be registered for
     * editorKey by then.
     */
    final override val editorConfigs: EditorConfigs by lazy {
        SEEditorRegistry.getEditorConfigs(editorKey)
    }

    /**
     * Set by loadDocument. initializeService and initCollabClient join it, so neither proceeds
     * until the document JSON is in the adapter.
     */
    internal var documentLoadJob: Job? = null
    /**
     * True while initializeService is restoring an auto-saved document. A later initializeService
     * call then waits on documentLoadJob before deciding anything.
     */
    internal var isRestoringDocument = false

    //복사본을 지우지 않기 위해,
    private var destroyedByAndroid = false

    /**
     * Built on first access with restoredTheme. onCreate sets restoredTheme before anything
     * touches the adapter, so a recreated screen keeps its saved theme. The adapter's coroutines
     * run in editorLifecycleOwner's scope.
     */
    final override val documentAdapter: SEEditorDocumentAdapter by lazy {
        SEEditorDocumentAdapter(
            requireContext(),
            editorLifecycleOwner.lifecycleScope,
            viewModelFactory,
            editorKey,
            true,
            restoredTheme,
            this
        )
    }

    /**
     * Gate for forwarding fragment lifecycle events to editorLifecycleOwner. It stays false until
     * completeInitialization inside onServiceInitialized sets it.
     */
    private var isServiceInitialized: Boolean = false
    /**
     * Non-null only between onCreateView and onDestroyView. Any access to binding outside that
     * window throws.
     */
    private var _binding: EditorViewBinding? = null
    /**
     * Scoped to this fragment through viewModels. The initializer passes editorKey, so the
     * instance survives configuration changes for the same key.
     */
    val uploaderStatusViewModel: VideoUploaderStatusViewModel by viewModels {
        androidx.lifecycle.viewmodel.viewModelFactory {
            initializer { VideoUploaderStatusViewModel(editorKey) }
        }
    }
    /**
     * Its tooltipTimeout state drives the tooltip in initComposeView. It is hidden on
     * configuration change and on view destruction.
     */
    internal val aiToggleTooltipViewModel: AiToggleTooltipViewModel by viewModels {
        androidx.lifecycle.viewmodel.viewModelFactory {
            initializer { AiToggleTooltipViewModel(editorKey) }
        }
    }
    /**
     * A lifecycle driven by hand, apart from the fragment's own. ON_CREATE is sent in onCreate,
     * ON_START and ON_RESUME only after service initialization, and ON_DESTROY at the end of
     * onServiceDestroyed. Work launched in its scope stops at that point.
     */
    final override val editorLifecycleOwner: SELifecycleOwner = SELifecycleOwner()

    /**
     * One factory per fragment, shared by the adapter for the view models of its items.
     */
    val viewModelFactory: SEEditorViewModelFactory by lazy {
        SEEditorViewModelFactory(editorKey)
    }
    private val uploader: SEComponentUploader by lazy {
        SEEditorRegistry.getUploader(editorKey)
    }

    /**
     * Built on first access from documentView, which reads binding. It must not be touched before
     * onCreateView.
     */
    @EditorInternalApi
    val focusAction: SEFocusAction by lazy {
        SEFocusAction(
            editorLifecycleOwner,
            editorKey,
            documentView,
            documentAdapter,
            this
        )
    }

    /**
     * onCreate forces this and registers it for editorKey. It reads documentAdapter.repository, so
     * it is also what first builds the adapter.
     */
    private val representImageHandler: SERepresentImageHandler by lazy {
        SERepresentImageHandler(editorKey, documentAdapter.repository)
    }

    /** Keeps the representative image of the view models that ask it (the document title's background); a changed one is redrawn. */
    private val representImageManager: SERepresentImageManager by lazy {
        // Registered in onCreate. When a representative image changes, the adapter item is redrawn
        // only if getPosition finds it (a position above -1). The change is still posted to the
        // bus as a CollabBatchEvent either way.
        SERepresentImageManager.createInstance(editorConfigs.supportRepresentativeImage, documentAdapter.repository) { viewModel ->
            documentAdapter.getPosition(viewModel).takeIf { it > -1 }?.let { documentAdapter.notifyItemChanged(it) }
            eventBus.post(CollabBatchEvent(listOf(viewModel)))
        }
    }

    // Event Handlers
    private val eventHandlers = mutableListOf<SEBaseEventHandler>()

    /**
     * Needs binding.root, so it is first built after the view exists. onStart and
     * onSaveInstanceState touch it, which builds it there if nothing else has.
     */
    @EditorInternalApi
    internal val toolbarController: StickerToolbarManager by lazy {
        StickerToolbarManager(
            this,
            binding.root,
            editorKey,
            focusAction
        )
    }
    /**
     * Receives focus and keyboard events from the listener callbacks below. Its readOnlyUiState
     * drives the Compose toolbar.
     */
    internal val toolbarViewModel: ToolbarViewModel by viewModels {
        androidx.lifecycle.viewmodel.viewModelFactory {
            initializer { ToolbarViewModel(editorKey) }
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException when it is read before onCreateView or after
     * onDestroyView.
     */
    val binding: EditorViewBinding
        get() = requireNotNull(this._binding)
    /**
     * Null here, so the forwarded keyboard and speech-toolbar calls do nothing unless a subclass
     * overrides this property.
     */
    override val componentFocusChangedListener: EditorActionListener? = null

    /**
     * Looked up in the registry on every read. It is never cached in this class.
     */
    final override val customSpec: SEEditorCustomSpecs
        get() = SEEditorRegistry.getCustomSpecs(editorKey)
    final override val documentView: SEEditorDocumentView
        get() = binding.documentView

    @EditorInternalApi
    val currentTheme: String
        get() = documentAdapter.theme

    @EditorInternalApi
    val attachedFileSizeSum: Long
        get() = documentAdapter.repository.getTotalFileSize()

    /**
     * A field initializer, so customSpec is read while the fragment is being constructed: the
     * specs must be registered for editorKey before then. It is null when the location rules, the
     * requester or its contract are absent. A granted result runs requestLocationIfEnabled again.
     */
    private val locationAuthorizationLauncher: ActivityResultLauncher<Bundle>? =
        customSpec.locationAuthorizationRules?.permissionRequester?.permissionContract?.let { contract ->
            registerForActivityResultWithState(contract) { isGranted ->
                if (isGranted) {
                    requestLocationIfEnabled()
                }
            }
        }

    private val editorApi: EditorApi by lazy {
        EditorApi(editorKey.config)
    }

    /**
     * Delegates to the adapter, which counts the components of the given class.
     */
    final override fun getComponentCount(componentClass: Class<out Component>): Int =
        documentAdapter.countComponents(componentClass)

    /**
     * Needs binding, so it runs from onViewCreated. The upload status bar appears only while the
     * state is not UploadState.Idle. Tapping it scrolls to the top with a no-op action. The
     * tooltip shows while the anchor is non-null and hides through the view model when dismissed.
     */
    fun initComposeView() {
        binding.composeView.setContent {
            val uploadState by uploaderStatusViewModel.states.collectAsState()

            Box(modifier = Modifier.fillMaxSize()) {
                if (uploadState !is UploadState.Idle) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .rippleClickable {
                                scrollToPositionThen(0) {}
                            }
                    ) {
                        VideoMetaStatus(uploadState, null)
                    }
                }

                // AiToggleTooltip (EDITOR 엔트리)
                val tooltipAnchor by aiToggleTooltipViewModel.tooltipTimeout.collectAsState()
                tooltipAnchor?.let { anchor ->
                    AiToggleTooltipContainer(editorKey, AiToggleTooltipKind.EDITOR, anchor) {
                        aiToggleTooltipViewModel.hide()
                    }
                }
            }
        }
    }

    /**
     * Applies the document rules to documentView: fixed header and footer sizes, layout manager,
     * touch and drag helpers, decoration, background and animator. It also registers this fragment
     * as the adapter's auto-save listener.
     */
    fun setupDocumentView() {
        val editorDocumentRules = customSpec.documentRules

        documentView.apply {
            setEventBus(this@SEBaseFragment.eventBus)
            //fixed header, footer setting
            setFixedHeaderSize(editorDocumentRules.fixedHeaderSize)
            setFixedFooterSize(editorDocumentRules.fixedFooterSize)

            setLayoutManager(SEDocumentViewLayoutManager(requireContext()))

            setDocumentItemTouchHelper()
            setMultiWindowDragHelper()
            addItemDecorator()

            documentAdapter.setAutoSaveListener(this@SEBaseFragment)
            // Access-only editors get their adapter later, in completeInitialization, after the
            // collab setup.
            if (!isAccessOnly(this@SEBaseFragment.editorKey)) {
                setAdapter(documentAdapter)
            }
            setBackgroundAndBorder(
                editorDocumentRules.getDocumentBackgroundAndBorder(
                    requireContext(),
                    documentAdapter.theme,
                    documentAdapter.themeMeta
                )
            )
            // Set last, once the adapter and decorations are in place.
            itemAnimator = SEDocumentItemAnimator()
        }
    }

    /**
     * Runs before onCreateView. The representative-image objects must be registered here, because
     * building them also builds the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before the representImageHandler access below. That access creates
        // documentAdapter, which takes restoredTheme only once.
        restoredTheme = savedInstanceState?.getString(SAVED_THEME)
        // Any saved state means the system recreated the fragment. onPause resets this to false.
        recreatedByAndroid = savedInstanceState != null
        SERepresentImageHandler.putHandler(editorKey, representImageHandler)
        SERepresentImageManagerHolder.putManager(editorKey, representImageManager)

        // The editor lifecycle reaches CREATED here, but it moves further only once the service is
        // initialized.
        editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)

        // Loaded once per creation with the fragment's context.
        VideoMetaFiller.loadDefaultTitle(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // SEEditorView builds its own binding, and _binding takes it. The root itself is returned
        // as the fragment's view.
        val rootBinding = SEEditorView(requireContext())
        rootBinding.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.MATCH_PARENT
        )
        _binding = rootBinding.binding

        // Tied to editorLifecycleOwner's lifecycle, so the registration follows the editor's
        // lifecycle rather than the view's.
        KeyEventHandlerRegistry.INSTANCE.register(
            editorLifecycleOwner.lifecycle,
            editorKey,
            SEKeyEventHandler(eventBus, documentAdapter, documentView)
        )

        return rootBinding

    }

    /**
     * Only this class writes it. Subclasses and the package can read it.
     */
    internal var recreatedByAndroid = false
        private set
    /**
     * Theme saved under SAVED_THEME. It is null on a fresh start, and the adapter then gets null.
     */
    private var restoredTheme: String? = null

    /**
     * Does anything only for access-only keys, and returns at once if a view model is already
     * connected. It reuses the registry's view model or creates one from the service config. It
     * then subscribes SECollabEventHandler once and starts the client. Every failure except
     * cancellation goes to retryInitCollab, which runs this method again.
     */
    suspend fun maybeInitCollabViewModel() {
        if (!isAccessOnly(editorKey)) return
        // A connected view model means an earlier call already finished, so the method ends here.
        if (collabViewModel?.isConnected() == true) return
        if (collabViewModel == null) {
            // The registry keeps the view model across a system recreation, because
            // onServiceDestroyed removes it only when the fragment is not being recreated.
            var cachedViewModel = SECollabRegistry.INSTANCE.getViewModel(editorKey)
            if (cachedViewModel == null) {
                // Cancellation is rethrown, any other failure is kept as a result
                val configResult = try {
                    Result.success(editorApi.getServiceConfig(true))
                } catch (err: Throwable) {
                    // Rethrows CancellationException when this coroutine was cancelled, so
                    // cancellation is not turned into a retry.
                    coroutineContext.ensureActive()
                    Result.failure(err)
                }
                configResult.exceptionOrNull()?.let {
                    // A failed config fetch is logged and retried in a new coroutine. This call
                    // then returns without a view model.
                    retryInitCollab(it)
                    return
                }
                // This check is outside any try. A config without the infra entry throws
                // IllegalStateException to the caller instead of retrying.
                val yorkie = configResult.getOrThrow().infraInfo?.yorkie ?: error("invalid service config")
                cachedViewModel = SECollabRegistry.INSTANCE.createViewModel(
                    editorKey,
                    requireNotNull(editorKey.docKey),
                    "https://" + yorkie.host,
                    yorkie.apiKey
                )
            }
            // Kept on the fragment, so a retry skips the lookup and creation above.
            collabViewModel = cachedViewModel
        }

        val initResult = try {
            val viewModel = checkNotNull(collabViewModel)
            // Retries can run this block several times. The check keeps a single collab handler
            // subscribed.
            if (eventHandlers.none { it is SECollabEventHandler }) {
                val collabHandler: SEBaseEventHandler = SECollabEventHandler(
                    eventBus,
                    editorKey,
                    this,
                    documentAdapter,
                    documentView,
                    viewModel
                )
                collabHandler.subscribe()
                eventHandlers.add(collabHandler)
            }
            // Waits for the client, the document load and the attach step. Any throw lands in the
            // catch below.
            initCollabClient(viewModel)
            Result.success(Unit)
        } catch (err: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(err)
        }
        // Any non-cancellation failure of the handler setup or client start schedules a full
        // retry.
        initResult.exceptionOrNull()?.let { retryInitCollab(it) }
    }

    /**
     * A failed initClient result is rethrown as IllegalStateException, or as a plain error when it
     * carries no exception. Attaching waits 200 ms and then for documentLoadJob, so the document
     * being attached is the loaded one. The attach gives up silently after 3 minutes.
     */
    private suspend fun initCollabClient(model: SECollabViewModel) {
        val clientResult = model.initClient()
        if (clientResult.isFailure) {
            clientResult.exceptionOrNull()?.let { throw IllegalStateException(it) }
            error("yorkie init client failed by unknown reason")
        }
        delay(200)
        documentLoadJob?.join()

        withTimeoutOrNull(3.minutes) {
            model.attachDocument(documentAdapter.repository.document)
        }
    }

    /**
     * Logs the failure and calls maybeInitCollabViewModel again in the editor scope. That ends
     * when the call succeeds or the scope is cancelled.
     */
    private fun retryInitCollab(t: Throwable) {
        editorLifecycleOwner.lifecycleScope.launch {
            SEOneLogger.errorThrowable(TAG, t, true)
            maybeInitCollabViewModel()
        }
    }

    /**
     * Runs on the main dispatcher. It waits for any restoration started by the host, then decides
     * whether to restore an auto-saved document. Restore disabled, nothing saved, or an unreadable
     * save all go straight on with documentRestored false. A successful restore reaches the next
     * step from onDocumentRestore instead.
     */
    suspend fun initializeService(recreatedByAndroid: Boolean) {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            // Join suspends until endRestorationProcess cancels the job. It returns at once when
            // no host restoration is running.
            serviceRestorationJob?.join()
            // A restore still loading from an earlier call must finish before this call chooses a
            // path.
            if (isRestoringDocument) {
                documentLoadJob?.join()
            }

            // Auto save 를 활용하지 않는 경우
            if (!editorConfigs.getAutoSaveAndRestorePolicy().isRestoreEnabled) {
                // Checked before proceeding, so a cancelled initialization does not start the
                // service.
                ensureActive()
                maybeInitCollabAndProceed(recreatedByAndroid, false)
                return@withContext
            }
            // When the key has nothing saved, the service starts without a restored document.
            if (!SEAutoSaveRepository.hasAutoSaved(requireContext(), editorKey)) {
                ensureActive()
                maybeInitCollabAndProceed(recreatedByAndroid, false)
                return@withContext
            }
            // A saved entry that comes back null is treated like having nothing saved.
            val savedDocument = SEAutoSaveRepository.getAutoSavedDocument(requireContext(), editorKey)
            if (savedDocument == null) {
                ensureActive()
                maybeInitCollabAndProceed(recreatedByAndroid, false)
                return@withContext
            }
            // restoreDocument starts the load. onDocumentRestore suspends until the document view
            // lays out, and on that layout it launches the next step with documentRestored true.
            val restoreResult = try {
                isRestoringDocument = true
                restoreDocument(savedDocument)
                onDocumentRestore(recreatedByAndroid, savedDocument)
                Result.success(Unit)
            } catch (t: Throwable) {
                coroutineContext.ensureActive()
                Result.failure(t)
            }
            // Only a failed restore proceeds from here, as an unrestored start. A successful one
            // has already been forwarded by onDocumentRestore.
            if (restoreResult.exceptionOrNull() != null) {
                ensureActive()
                maybeInitCollabAndProceed(recreatedByAndroid, false)
            }
            // Cleared after success or failure. Cancellation skips this line, because ensureActive
            // in the catch rethrows.
            isRestoringDocument = false
        }
    }

    /**
     * Shows the progress dialog for access-only keys, whose start waits on collab setup. It stores
     * the two flags for onServiceInitializedInternal and then hands the step to a host hook, or
     * else runs onServiceInitialized here.
     */
    suspend fun maybeInitCollabAndProceed(recreatedByAndroid: Boolean, documentRestored: Boolean) {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            if (isAccessOnly(editorKey)) {
                showProgress()
            }
            // Read back by onServiceInitializedInternal when a host's hook runs the step.
            serviceInitArgs = recreatedByAndroid to documentRestored
            // A dialog or activity host (SEBaseDialogFragment, SEBaseActivity) wraps the step in its
            // own hook, which runs it through onServiceInitializedInternal. The dialog comes first: it
            // may be shown over an SEBaseActivity, whose hook runs that activity's own fragment.
            (parentFragment as? SEBaseDialogFragment)?.onServiceInitialized() ?: (activity as? SEBaseActivity)?.onServiceInitialized()
                ?: onServiceInitialized(recreatedByAndroid, documentRestored)
        }
    }

    /**
     * Holds the values of the last maybeInitCollabAndProceed call. Before the first call both are
     * false.
     */
    private var serviceInitArgs = false to false

    /**
     * Entry for host hooks. It replays onServiceInitialized with the flags stored by
     * maybeInitCollabAndProceed.
     */
    internal fun onServiceInitializedInternal() = onServiceInitialized(serviceInitArgs.first, serviceInitArgs.second)

    /**
     * Entry for host hooks. It runs onServiceDestroyed with destroyedByAndroid as it stands at
     * that moment.
     */
    internal fun onServiceDestroyedInternal() = onServiceDestroyed(destroyedByAndroid)

    // The View toolbar's hooks for an activity host (SEBaseActivity); the screen's own toolbar is the Compose one.
    /** Subscribes the host's handler for a View toolbar once its controller is built. */
    internal fun onAfterCreateToolbarControllerInternal(toolbarController: SEToolbarController) {
        (activity as? SEBaseActivity)?.getToolbarEventHandler(toolbarController)?.let { handler ->
            handler.subscribe()
            // Kept in eventHandlers, so onServiceDestroyed unsubscribes it with the others.
            eventHandlers.add(handler)
        }
    }

    /** The View toolbar's item events, handled on this screen's document and bus (the activity host's default). */
    internal fun getToolbarEventHandlerInternal(toolbarController: SEToolbarController): SEBaseEventHandler =
        SEToolbarEventHandler(toolbarController, documentAdapter, eventBus)

    /** The default toolbar unless the specs bring their own toolbar rules. */
    val shouldUseDefaultToolbar: Boolean
        get() = !customSpec.toolbarCustomRules.isEnabled

    /**
     * Suspends until documentView's next layout change. A coroutine requests a layout after 300 ms
     * in case none comes on its own. On the first layout the listener removes itself, cancels that
     * coroutine, restores the selection, launches the proceed step with documentRestored true and
     * resumes the caller.
     */
    suspend fun onDocumentRestore(recreatedByAndroid: Boolean, document: SEAutoSaveDocument) {
        suspendCancellableCoroutine<Unit> { continuation ->
            val layoutJob = editorLifecycleOwner.lifecycleScope.launch {
                delay(300)
                documentView.requestLayout()
            }
            documentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    documentView.removeOnLayoutChangeListener(this)
                    layoutJob.cancel()
                    restoreSelection(document)
                    editorLifecycleOwner.lifecycleScope.launch {
                        maybeInitCollabAndProceed(recreatedByAndroid, true)
                    }
                    // Resumes only a continuation that is still active, so a cancelled caller is
                    // not resumed.
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            })
        }
    }

    // Restores the saved text selection and focuses the matching edit text
    fun restoreSelection(document: SEAutoSaveDocument) {
        // Gives up silently at each missing piece: no saved selection, no HasSubViewModel at
        // focusPosition, or no bound view holder. The selection is still restored in the view
        // model when only the view holder is missing.
        val selection = document.selectionInfo ?: return
        val viewModel = documentAdapter.getViewModel(document.focusPosition) as? HasSubViewModel ?: return
        viewModel.subViewModel.restoreSelection(selection)
        val viewHolder = documentView.findViewHolderForAdapterPosition(document.focusPosition) ?: return
        // Among the SEEditText descendants of the item, the sub view model's predicate picks the
        // one that matches the selection. No match leaves focus unchanged.
        val editText = viewHolder.itemView.findAllDescendantsBy(SEEditText::class.java)
            .firstOrNull { viewModel.subViewModel.getPredicate()(selection, it) }
        editText?.requestFocus()
    }

    /**
     * Runs after loadJson. It posts a focus change for the item at savedFocusPosition, or
     * NoneEvent when the adapter has no view model there. It restarts upload-status collection,
     * scrolls to the top and hides progress. It then brings the editor lifecycle to the view's
     * state if the service is ready.
     */
    fun afterDocumentLoad(savedFocusPosition: Int) {
        editorLifecycleOwner.lifecycleScope.launch {
            val vm = documentAdapter.getViewModel(savedFocusPosition)
            eventBus.post(
                if (vm == null) NoneEvent()
                else SEComponentFocusChangedEvent(false, true, vm)
            )

            uploaderStatusViewModel.restartCollecting()
            // A child coroutine, so this collection runs until the editor scope is cancelled
            // without blocking the steps below.
            launch {
                uploaderStatusViewModel.collectStatesForAllVideos()
            }
            documentView.scrollToPosition(0)
            hideProgress()
            // Skipped before service initialization, where completeInitialization moves the
            // lifecycle instead.
            if (isServiceInitialized && view != null) editorLifecycleOwner.setLifecycleState(
                viewLifecycleOwner.lifecycle.currentState
            )
        }
    }

    /**
     * Can show two toasts: one for an excluded component type, then the combined size, count and
     * extension message.
     */
    override fun onAddComponentFailed(
        codeSet: Set<AddComponentFailureCode>,
        components: List<Component>,
        requestedCount: Int
    ) {

        if (codeSet.contains(DefaultAddComponentFailureCode.CONTAINS_EXCLUDED_COMPONENT)) {
            toast(R.string.se_popup_message_unsupported_data_types)
        }

        showAddComponentFailureMessage(codeSet, requestedCount)
    }

    private fun showAddComponentFailureMessage(codeSet: Set<AddComponentFailureCode>, requestCount: Int) {

        // Any code in SizeOverflowFailures counts, so single-file and total overflows lead to the
        // same message.
        val sizeOverflow = codeSet.any { it in SizeOverflowFailures }

        val countOverflow = codeSet.any { it in CountOverflowFailures }

        val notSupported = codeSet.contains(DefaultAddComponentFailureCode.IMAGE_NOT_SUPPORTED_EXTENSION)

        // Checks the three-way combination first, then each pair, then each single flag. For
        // example, {IMAGE_SIZE_OVERFLOW, VIDEO_COUNT_OVERFLOW} sets size and count but not
        // extension, so the size-and-count message wins. A set with none of them, such as only
        // CONTAINS_EXCLUDED_COMPONENT, returns without a toast.
        val resId = when {
            sizeOverflow && countOverflow && notSupported -> {
                R.string.se_popup_message_attach_document_not_supported_extension_size_overflow_count_overflow
            }

            sizeOverflow && countOverflow -> {
                R.string.se_popup_message_attach_document_size_overflow_count_overflow
            }

            sizeOverflow && notSupported -> {
                R.string.se_popup_message_attach_document_not_supported_extension_size_overflow
            }

            countOverflow && notSupported -> {
                R.string.se_popup_message_attach_document_not_supported_extension_count_overflow
            }

            sizeOverflow -> {
                R.string.se_popup_message_error_attach_document_size_overflow
            }

            countOverflow -> {
                R.string.se_popup_message_error_attach_document_count_overflow
            }

            notSupported -> {
                R.string.se_popup_message_error_attach_document_not_supported_extension
            }

            else -> return
        }

        // The requested count is formatted into the chosen message.
        toast(getString(resId, requestCount))
    }

    /**
     * Dragging is turned on only when the drag-and-drop rules allow it. The helper also gets the
     * document rules, the image-strip content mode and the bus.
     */
    override fun setDocumentItemTouchHelper() {
        // init ItemTouch Helper
        documentView.setItemTouchHelper(
            SEDocumentItemTouchHelper(
                SEDocumentItemTouchHelperCallback(customSpec.dragAndDropRules),
                customSpec.documentRules,
                customSpec.dragAndDropRules,
                customSpec.imageRules.imageStripDefaultContentMode,
                eventBus
            ),
            customSpec.dragAndDropRules.isDragEnabled
        )
    }

    /**
     * Handles drags from other windows. This fragment serves both as the callback's target and as
     * the helper's host.
     */
    override fun setMultiWindowDragHelper() {
        documentView.setExternalDragHelper(
            MultiWindowDragHelper(
                MultiWindowDragCallback(this),
                customSpec.documentRules,
                this,
                customSpec.imageRules?.imageStripDefaultContentMode,
            )
        )
    }

    /**
     * Adds one decoration. Calling this again would add another.
     */
    override fun addItemDecorator() {
        documentView.addItemDecoration(SEDocumentItemDecoration())
    }

    /**
     * Must run after addEventHandlers. It appends the core handlers and then subscribes every
     * handler in the list, including those added earlier. The toolbar subscriber builds
     * toolbarController on first use, which needs binding.
     */
    fun setupEventHandlers() {
        eventHandlers.addAll(
            SEEditorDocumentEventHandler(
                this,
                documentView,
                documentAdapter,
                focusAction,
                editorKey,
                eventBus
            ), SEEditorTextEventHandler(
                this,
                documentView,
                documentAdapter,
                focusAction,
                editorKey,
                eventBus
            ), SEToolbarItemClickEventHandler(
                this,
                focusAction,
                customSpec.placeMapRules?.markerIconStore
            ),
            SEUploadEventHandler(this),
            ToolbarEventSubscriber(
                toolbarController,
                toolbarViewModel,
                focusAction,
                editorKey,
                documentAdapter,
                eventBus,
            )
        )
        // The gallery handler is added only when image or video rules exist.
        if ((customSpec.imageRules != null) || (customSpec.videoRules != null)) {
            eventHandlers.add(
                SEGalleryEventHandler(
                    this,
                    documentAdapter,
                    editorKey,
                    focusAction
                )
            )
        }

        // Subscription happens here once for the whole list. Handlers added later subscribe
        // themselves.
        eventHandlers.forEach { it.subscribe() }
    }

    /**
     * Only fills the list; registration happens in setupEventHandlers. Adding, deleting, focusing,
     * moving and scrolling components is handled by SEEditorDocumentEventHandler (setupEventHandlers).
     */
    override fun addEventHandlers(eventHandlers: MutableList<SEBaseEventHandler>) {
        // Builds handlers against binding, documentView and the adapter, so it needs the view to
        // exist. Video and place-map handlers are added only when their rules exist, and the
        // place-map handler gets the rules' marker icon store.
        eventHandlers.addAll(
            SEDocumentTitleImageEventHandler(this, documentAdapter, editorKey, eventBus),
            SEImageComponentEventHandler(this, documentAdapter, editorKey, eventBus),
            SERichTextOptionBarHandler(this, documentAdapter, documentView, editorKey),
            SEDocumentTitleToolbarHandler(documentView, documentAdapter, editorKey, eventBus),
            SEQuotationToolbarHandler(documentView, documentAdapter, null, eventBus),
            SEImageStripComponentEventHandler(this, documentAdapter, eventBus),
            SEGroupImageComponentEventHandler(this, documentAdapter, editorKey, eventBus),
            SEWebtoonEventHandler(this, editorKey),
            AiToggleEventHandler(
                this,
                binding.root,
                aiToggleTooltipViewModel,
                eventBus,
            ),
            AccordionEventHandler(documentAdapter, eventBus),
            TranslatorEventHandler(this, documentView, documentAdapter, eventBus),
            SESpeechEventHandler(documentView, eventBus),
            HorizontalLineEventHandler(this),
            OgLinkLayoutHandler(this, documentAdapter, editorKey, eventBus),
            OembedHandler(this, documentAdapter, eventBus),
            SEBaseLayoutEventHandler(binding.paddingSpace, eventBus),
        )

        customSpec.videoRules?.let {
            eventHandlers.add(
                SEVideoComponentEventHandler(
                    this,
                    it,
                    documentAdapter,
                    editorKey,
                    eventBus
                )
            )
        }

        customSpec.placeMapRules?.let {
            eventHandlers.add(
                PlacesMapHandler(this, documentAdapter, it.markerIconStore, editorKey, eventBus)
            )
        }
    }

    /**
     * A full-screen component takes the back press: NoneEvent is posted and true is returned.
     * Otherwise false lets the host handle it.
     */
    @CallSuper
    override fun backPressedIntercept(): Boolean {
        val fullScreenText = documentAdapter.fullScreenComponent
        if (fullScreenText != null) {
            eventBus.post(NoneEvent())
            return true
        }

        return false
    }

    /**
     * releaseFocus runs first so pending edits reach the document. The flag stops the uploader
     * being cancelled on destroy.
     */
    final override fun preparePublishController(): PublishController {
        // Once set, onServiceDestroyed leaves the uploader's pending uploads running.
        preparePublishControllerCalled = true
        documentView.releaseFocus()
        val publishController = PublishController(
            editorKey,
            documentAdapter.repository,
            representImageHandler
        )
        // The set holds controllers weakly, so a controller no one else keeps can be collected and
        // drops out of isPublishing and cancelUpload.
        preparedPublishControllers.add(publishController)
        return publishController
    }

    /*
     * While a prepared publish controller is still working, its copied files must not be deleted.
     */
    fun isPublishing() = preparedPublishControllers.any { it.isBusy() }

    /** Cancels the uploads of every publish still running (the host's cancel button). */
    fun cancelUpload() {
        // Iterates the controllers still held by the weak set.
        preparedPublishControllers.forEach { it.cancel() }
    }

    @EditorInternalApi
    fun hideProgress() {
        // childFragmentManager is only usable while the fragment has a host, so nothing happens
        // once it is detached.
        if (host != null) {
            ProgressDialogUtil.hideProgressDialog(childFragmentManager)
        }
    }

    /**
     * Sends ON_PAUSE to the editor lifecycle only when the service is ready and the view is
     * resumed. The progress dialog is shown in every case.
     */
    fun onPauseService() {
        if (isServiceInitialized && view != null &&
            viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED
        ) {
            editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        showProgress()
    }

    @EditorInternalApi
    fun showProgress() {
        // Same host check as hideProgress.
        if (host != null) {
            ProgressDialogUtil.showProgressDialog(childFragmentManager)
        }
    }

    /**
     * Runs on the IO dispatcher in the view's scope, so it stops when the view is destroyed. Above
     * API 26 it asks StorageManager how many bytes can be allocated on the volume of the external
     * files dir, or of filesDir when that is null. Otherwise it uses StatFs on external storage.
     * Any exception ends the check without a message.
     */
    fun checkDeviceStorage(): Job = viewLifecycleOwner.lifecycleScope.launch(SeDispatchers.ioDispatcher) {
        try {
            val availableBytes: Long
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                val storageManager = requireNotNull(requireContext().getSystemService<StorageManager>())
                val context = requireContext()
                val path = context.getExternalFilesDir(null) ?: context.filesDir
                availableBytes = storageManager.getAllocatableBytes(storageManager.getUuidForPath(path))
            } else {
                val statFs = StatFs(Environment.getExternalStorageDirectory().path)
                availableBytes = statFs.availableBytes
            }

            // 5 * 1024 * 1024 = 5,242,880 bytes. Below that, a toast is shown on the main
            // dispatcher.
            if (availableBytes < 5 * 1024 * 1024) {
                withContext(SeDispatchers.mainDispatcher) {
                    toast("low storage")
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Both keyboard calls go through focusAction, which needs the view.
     */
    final override fun showKeyboard() {
        focusAction.showKeyboard()
    }

    final override fun hideKeyboard() {
        focusAction.hideKeyboard()
    }

    /**
     * Forwards the focus change to the toolbar state as an OnComponentFocused event.
     */
    override fun onComponentFocusChanged(
        prevFocusedVH: SEBaseViewModel<*>?,
        currentFocusedVH: SEBaseViewModel<*>
    ) {
        toolbarViewModel.handleEvent(ToolbarEvent.OnComponentFocused(prevFocusedVH, currentFocusedVH))
    }

    override fun onClearedComponentFocus(prevFocusedVH: SEBaseViewModel<*>?) {
        // A cleared focus is sent as OnComponentFocused with a null current component.
        toolbarViewModel.handleEvent(ToolbarEvent.OnComponentFocused(prevFocusedVH, null))
    }

    override fun maybeHideSpeechToolbar(): Boolean {
        // False whenever componentFocusChangedListener is null.
        return componentFocusChangedListener?.maybeHideSpeechToolbar() == true
    }

    /**
     * Notifies the listener if there is one, then tells the toolbar the keyboard is shown.
     */
    override fun onShowKeyboard() {
        componentFocusChangedListener?.onShowKeyboard()
        toolbarViewModel.handleEvent(ToolbarEvent.OnKeyboardStateChanged(true))
    }

    /**
     * Notifies the listener if there is one, then tells the toolbar the keyboard is hidden.
     */
    override fun onHideKeyboard() {
        componentFocusChangedListener?.onHideKeyboard()
        toolbarViewModel.handleEvent(ToolbarEvent.OnKeyboardStateChanged(false))
    }

    /**
     * The orientation is applied to the host activity before super.onAttach. After that,
     * requireContext is valid for the dark-mode holder and the alignment loading.
     */
    override fun onAttach(context: Context) {
        (context as? Activity)?.let { OrientationActivity.applyThemeOrientation(it) }

        super.onAttach(context)

        //Dark mode 지원을 위한 ContextHolder 초기화
        SEDarkModeColorMapper.settings = ContextHolder(requireContext())
        // Access-only editors skip loading the text alignments.
        if (!isAccessOnly(editorKey)) {
            TextAlignable.loadAlignments(requireContext())
        }
    }

    /**
     * Hides the tooltip, since its anchor may move. It re-reads list-span resources, recomputes
     * the background for the new configuration and sets the adapter again so every item is
     * rebound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        aiToggleTooltipViewModel.hide()

        SEListSpan.init(requireContext())
        documentView.apply {
            setBackgroundAndBorder(
                customSpec.documentRules.getDocumentBackgroundAndBorder(
                    requireContext(),
                    documentAdapter.theme,
                    documentAdapter.themeMeta
                )
            )
            setAdapter(documentAdapter)
        }
    }

    /**
     * Covers the view with a touch-swallowing layer until the editor lifecycle starts. It sets up
     * the view and handlers, then fetches the service config in the editor scope and calls
     * initializeService. An SEInitializationException from the setup ends the screen through
     * handleInitializationError.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setEventLogger(requireContext(), editorKey.config)

        // Lets views find this fragment from the root. onServiceDestroyed clears the tag.
        view.setTag(R.id.se_base_fragment, this)
        SEListSpan.init(requireContext())

        // Swallows touches until the editor lifecycle has reached STARTED
        val blockingView = View(requireContext())
        // Returning true consumes every touch on this full-size overlay.
        blockingView.setOnTouchListener { _, _ -> true }
        binding.root.addView(blockingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        editorLifecycleOwner.lifecycleScope.launch {
            // withStarted runs once the editor lifecycle is STARTED, which happens only in
            // completeInitialization or a later onStart. post then hides the overlay on the next
            // main-loop pass.
            editorLifecycleOwner.withStarted {
                binding.root.post {
                    blockingView.visibility = View.GONE
                }
            }
        }

        // Stays up until completeInitialization, afterDocumentLoad or handleInitializationError
        // path hides it.
        showProgress()
        try {
            isServiceInitialized = false

            // Throws SEInitializationException when the key was never initialized. The catch below
            // handles it.
            SEEditorRegistry.checkInitialized(editorKey)

            //CrashLogger 등록
            initCrashLogger(requireContext(), editorKey.config)

            // Fire and forget. The returned job is not awaited.
            checkDeviceStorage()

            setupDocumentView()
            initComposeView()
            addEventHandlers(eventHandlers)
            setupEventHandlers()

            // Saved state here means a recreation. The flag goes to the config request and to
            // initializeService.
            val isRecreated = savedInstanceState != null
            editorLifecycleOwner.lifecycleScope.launch {
                // A failed fetch is logged only. Initialization continues with the specs
                // unchanged.
                val configResult = try {
                    Result.success(editorApi.getServiceConfig(isRecreated))
                } catch (e: Throwable) {
                    coroutineContext.ensureActive()
                    Result.failure(e)
                }
                configResult.onSuccess { serviceConfig ->
                    customSpec.validateEnterpriseCustomSpecs(serviceConfig.serviceInfo)
                    // Runs after the specs are validated against the config's service info.
                    ServiceConfigApplier.applyConfig(customSpec, serviceConfig)
                }.onFailure { e ->
                    SEOneLogger.errorThrowable(TAG, e, true)
                }

                // Runs whatever the outcome of the config fetch.
                initializeService(isRecreated)
            }

        } catch (e: SEInitializationException) {
            // Only SEInitializationException is handled. Other exceptions from the setup
            // propagate.
            handleInitializationError(e)
        }

        // Outside the try, so the Compose toolbar is set even when initialization failed. Its
        // state is collected only while the view lifecycle is active.
        binding.newToolbarView.setContent {
            val toolbarStatus by toolbarViewModel.readOnlyUiState
                .collectAsStateWithLifecycle()

            Toolbar(
                toolbarStatus,
                editorKey,
            )
        }
    }

    /**
     * Logs the message, or "init error" when there is none, shows a toast and finishes the host
     * activity if any.
     */
    fun handleInitializationError(e: SEInitializationException) {
        SEOneLogger.error(TAG, e.message ?: "init error", true)
        toast("not initialized")
        activity?.finish()
    }

    /**
     * Final step of startup, on the UI thread. It asks for location, focuses the view and clears
     * stale copies on a fresh start. For access-only keys it first waits for the collab setup,
     * then catches the editor lifecycle up to the fragment's.
     */
    @CallSuper
    @UiThread
    override fun onServiceInitialized(recreatedByAndroid: Boolean, documentRestored: Boolean) {
        requestLocationIfEnabled()

        if (!requireView().hasFocus()) {
            requireView().requestFocus()
        }

        if (!recreatedByAndroid && !documentRestored) {
            // Only a fresh, unrestored start removes leftover copies. A recreation or a restored
            // document may still need its files.
            deleteRemainingCopiedFiles()
        }

        // Replays ON_START and ON_RESUME only for the states the fragment has already reached.
        // isServiceInitialized is set after them, so onStart and onResume forward events only from
        // then on.
        fun completeInitialization(attachAdapter: Boolean) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_START)
            }
            if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            }
            isServiceInitialized = true
            hideProgress()
            // The adapter is set in a posted runnable, after the current layout pass.
            if (attachAdapter) {
                documentView.post {
                    documentView.setAdapter(documentAdapter)
                }
            }
        }

        // Access-only editors finish only after maybeInitCollabViewModel returns, which also
        // covers a failed attempt that scheduled a retry. A restored document skips the adapter
        // step.
        if (isAccessOnly(editorKey)) {
            editorLifecycleOwner.lifecycleScope.launch {
                maybeInitCollabViewModel()
                completeInitialization(true)
            }
        } else {
            completeInitialization(!documentRestored)
        }
    }

    /**
     * Undoes the setup: handlers are unsubscribed and cleared, and the adapter is released. Copied
     * files, collab state, pending uploads and registry entries are kept when the system is
     * recreating the fragment. The editor lifecycle gets ON_DESTROY last.
     */
    @CallSuper
    @UiThread
    override fun onServiceDestroyed(recreatedByAndroid: Boolean) {
        view?.setTag(R.id.se_base_fragment, null)
        eventHandlers.forEach {
            it.unSubscribe()
        }
        eventHandlers.clear()

        // Copies survive a recreation, and while a prepared publish controller is busy.
        if (!recreatedByAndroid && !isPublishing()) {
            deleteCopiedFiles()
        }

        // The auto-save entry is removed only when the service started and the document is
        // unmodified. A modified document keeps its save for a later restore.
        if (isServiceInitialized && !documentAdapter.isModified()) {
            SEAutoSaveRepository.clearAutoSaved(requireContext(), editorKey)
            focusAction.hideKeyboard()
        }

        documentAdapter.release()

        SEEditorConfigInitializer.unregister(editorKey)

        // Cleanup of key-wide state happens only when the fragment is finished for good, not
        // recreated.
        if (!recreatedByAndroid) {
            SECollabRegistry.INSTANCE.removeViewModel(editorKey)?.clear()

            if (!preparePublishControllerCalled) {
                // Launched in a new scope on the IO dispatcher, so the cancellation still runs
                // after the editor lifecycle is destroyed below.
                CoroutineScope(SeDispatchers.ioDispatcher).launch { uploader.cancelAll() }
            }

            SEEditorRegistry.removeCustomSpecs(editorKey)
            SEEditorRegistry.removeXcamWarningCheckers(editorKey)
            SEEditorRegistry.removeUploader(editorKey)
        }

        // Sent last, so coroutines in the editor scope stay alive during the teardown above.
        editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    /** The sticker web page's result (the activity receives request 3123) goes to the sticker panel. */
    fun deliverOnActivityResultToStickerController(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request and result codes reach the sticker panel.
        toolbarController.deliverOnActivityResult(requestCode, resultCode)
    }

    override fun onStart() {
        // Reaching onStart again means the saved state will not be used for a recreation. Copies
        // may then be deleted on destroy.
        destroyedByAndroid = false
        toolbarController.resetStickerFocus()

        super.onStart()

        // The editor lifecycle follows the fragment only after initialization. Before that,
        // completeInitialization catches it up.
        if (isServiceInitialized) editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()

        // Sets the event logger again on each resume. The screen view is logged under SCREEN_NAME.
        setEventLogger(requireContext(), editorKey.config)
        logScreenView(SCREEN_NAME)

        // Rebuilt from the current context, which may have changed since onAttach.
        SEDarkModeColorMapper.settings = ContextHolder(requireContext())

        // Forwarded only after initialization, like onStart.
        if (isServiceInitialized) editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        // After a pause the recreation flag no longer describes the current session.
        recreatedByAndroid = false

        if (isServiceInitialized) editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        // Auto-saves only for a temporary stop: the fragment is not being removed and the activity
        // is not finishing. It also needs the service to be initialized.
        if (!isRemoving) {
            activity?.let { activity ->
                if (!activity.isFinishing) {
                    if (isServiceInitialized) documentAdapter.saveAutoSave()
                }
            }
        }

        super.onStop()
        // Cancels the job if one is set. Nothing in this class assigns it.
        videoUploadStatusJob?.cancel()

        if (isServiceInitialized) editorLifecycleOwner.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView and before _binding is cleared, because
        // onServiceDestroyed still reaches documentView, focusAction and requireContext through
        // the binding. destroyedByAndroid is true here only if onSaveInstanceState ran since the
        // last onStart. A dialog or activity host's hook runs it through onServiceDestroyedInternal.
        (parentFragment as? SEBaseDialogFragment)?.onServiceDestroyed() ?: (activity as? SEBaseActivity)?.onServiceDestroyed()
            ?: onServiceDestroyed(destroyedByAndroid)
        // Hidden during teardown, before the view goes away.
        aiToggleTooltipViewModel.hide()

        super.onDestroyView()
        // Cleared after super, so binding reads throw from here on.
        _binding = null

        // Logging is released for each destroyed view. onViewCreated and onResume set it up again.
        releaseLogging()
    }

    /**
     * Unregisters the representative-image objects put in onCreate. destroyedByAndroid is also
     * reset.
     */
    override fun onDestroy() {
        super.onDestroy()
        SERepresentImageHandler.removeHandler(editorKey)
        SERepresentImageManagerHolder.removeManager(editorKey)
        destroyedByAndroid = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // currentTheme reads the adapter, so a saved theme always reflects the adapter's current
        // theme.
        outState.putString(SAVED_THEME, currentTheme)
        toolbarController.releaseStickerPreview()

        // The system is destroying the fragment, so copied files are kept
        destroyedByAndroid = true
    }

    /**
     * Switches to the main dispatcher only to launch the load and store the job. It returns before
     * loading finishes, and callers that need the result join documentLoadJob.
     */
    @CallSuper
    override suspend fun loadDocument(documentJson: JsonObject, focusPosition: Int) {
        withContext(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            documentLoadJob = editorLifecycleOwner.lifecycleScope.launch {
                documentAdapter.loadJson(documentJson)
                afterDocumentLoad(focusPosition)
            }
        }
    }

    @CallSuper
    override suspend fun restoreDocument(document: SEAutoSaveDocument) {
        // The saved focus position travels with the document to afterDocumentLoad.
        loadDocument(document.document, document.focusPosition)
    }

    /**
     * No extra metadata is stored with the auto-save unless a subclass overrides this.
     */
    override fun saveMetaDataOnAutoSave(): JsonObject? = null

    /**
     * Does nothing without a LinearLayoutManager. A negative position runs the action at once, as
     * does a position already on screen. Otherwise it scrolls and runs the action 100 ms later.
     */
    fun scrollToPositionThen(position: Int, action: () -> Unit) {
        val layoutManager = documentView.layoutManager as? LinearLayoutManager ?: return
        if (position < 0) {
            action()
            return
        }
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        // With first visible 3 and last visible 8, position 5 runs the action at once. Position 12
        // scrolls first.
        if (position <= layoutManager.findLastVisibleItemPosition() && firstVisible <= position) {
            action()
            return
        }
        layoutManager.scrollToPosition(position)
        documentView.postDelayed({ action() }, 100L)
    }

    fun requestLocationIfEnabled() {
        //위치정보 허용 체크 (현위치 가져오기 버튼)
        if (!editorConfigs.getUseGeolocationInfo()) return

        customSpec.locationAuthorizationRules?.permissionRequester?.apply {
            // The requester may launch the registered launcher with a bundle. Nothing is launched
            // when no launcher was registered.
            requestPermission(this@SEBaseFragment, false, LocationAuthorizationHandler()) { bundle ->
                locationAuthorizationLauncher?.launch(bundle)
            }
        }
    }

    /**
     * Lets a host hold initializeService while it restores by itself. Calling it is rejected when
     * the built-in restore policy is enabled, and also while an earlier restoration is still open.
     */
    final override fun startRestorationProcess() {
        if (editorConfigs.getAutoSaveAndRestorePolicy().isRestoreEnabled) {
            throw IllegalArgumentException("this should not be called when you are using SE restore policy")
        } else if (serviceRestorationJob != null) {
            throw IllegalArgumentException("endRestorationProcess has not been called for previous restoration process")
        }

        // Holds service initialization until endRestorationProcess cancels this job
        serviceRestorationJob = editorLifecycleOwner.lifecycleScope.launch {
            // The job never completes by itself. initializeService joins it until
            // endRestorationProcess cancels it.
            awaitCancellation()
        }
    }

    /**
     * Must follow startRestorationProcess. Cancelling the job releases any initializeService
     * waiting on it.
     */
    final override fun endRestorationProcess() {
        require(serviceRestorationJob != null) { "startRestorationProcess has not been called" }
        serviceRestorationJob?.cancel()
        serviceRestorationJob = null
    }

    /**
     * Non-null only between startRestorationProcess and endRestorationProcess.
     */
    private var serviceRestorationJob: Job? = null

    /**
     * The context is captured before launching, so the IO work does not call requireContext after
     * the fragment may have detached.
     */
    fun deleteCopiedFiles() {
        val context = requireContext()
        editorLifecycleOwner.lifecycleScope.launch {
            withContext(SeDispatchers.ioDispatcher) {
                deleteCopiedFiles(context)
            }
        }
    }

    /**
     * Deletes plain files in filesDir whose last change is older than CopiedFileExpireTime.
     * listFiles may return null, and then nothing is deleted.
     */
    fun deleteRemainingCopiedFiles() {
        editorLifecycleOwner.lifecycleScope.launch(SeDispatchers.ioDispatcher) {
            requireContext().filesDir.listFiles()?.asSequence()
                ?.filter { it.isFile }
                ?.filter { System.currentTimeMillis() - it.lastModified() > CopiedFileExpireTime }
                ?.forEach { copiedFile ->
                    copiedFile.delete()
                }
        }
    }

    @EditorInternalApi
    var preparePublishControllerCalled: Boolean = false

    /**
     * Nothing here assigns it, so onStop's cancel call does nothing unless a value is set
     * elsewhere.
     */
    private var videoUploadStatusJob: Job? = null

    /**
     * Backed by a WeakHashMap, so membership does not keep a controller alive.
     */
    private val preparedPublishControllers: MutableSet<PublishController> = Collections.newSetFromMap(WeakHashMap())

    companion object {
        private const val SAVED_THEME = "saved_theme"

        private const val SCREEN_NAME = "main_editor"

        private const val TAG = "SEBaseFragment"
        // Any of these codes makes showAddComponentFailureMessage count the request as a size
        // overflow.
        private val SizeOverflowFailures: Set<DefaultAddComponentFailureCode> = setOf(
            DefaultAddComponentFailureCode.IMAGE_SIZE_OVERFLOW,
            DefaultAddComponentFailureCode.VIDEO_SIZE_OVERFLOW,
            DefaultAddComponentFailureCode.FILE_SIZE_OVERFLOW,
            DefaultAddComponentFailureCode.AUDIO_SIZE_OVERFLOW,
            DefaultAddComponentFailureCode.TOTAL_FILE_SIZE_OVERFLOW,
            DefaultAddComponentFailureCode.TOTAL_AUDIO_SIZE_OVERFLOW
        )

        // Any of these codes counts as a count overflow.
        private val CountOverflowFailures: Set<DefaultAddComponentFailureCode> = setOf(
            DefaultAddComponentFailureCode.IMAGE_COUNT_OVERFLOW,
            DefaultAddComponentFailureCode.VIDEO_COUNT_OVERFLOW,
            DefaultAddComponentFailureCode.FILE_COUNT_OVERFLOW,
            DefaultAddComponentFailureCode.AUDIO_COUNT_OVERFLOW
        )

        // 14 days is 14 × 86,400,000 = 1,209,600,000 ms. Older files in filesDir are deleted on a
        // fresh start.
        internal val CopiedFileExpireTime = 14.days.inWholeMilliseconds
    }
}
