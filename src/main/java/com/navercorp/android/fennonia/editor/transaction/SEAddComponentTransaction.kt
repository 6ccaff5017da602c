/*
 * Queues document component commands and, on commit, loads their components, inserts them into the
 * editor document, then enqueues any video components for upload. Commit runs in a scope tied to
 * the given lifecycle, or in its own supervisor-backed scope when there is none. A title change
 * from setDocumentTitle or updateDocumentTitle is stored as a closure. It runs once, at the start
 * of the next successful commit, before styling and insertion. Load errors go to onFailure, but
 * cancellation during loading propagates instead.
 */
package com.navercorp.android.fennonia.editor.transaction

import android.content.Context
import android.text.Spannable
import android.text.style.AlignmentSpan
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorTarget
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.transaction.command.DocumentComponentCommand
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.uploader.SEUploadController
import com.navercorp.fennonia.uploader.SEUploadStrategy
import com.navercorp.fennonia.uploader.fennonia.SEComponentUpload
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@EditorTarget
class SEAddComponentTransaction(
    private val context: Context,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val editorKey: EditorKey,
    lifecycle: Lifecycle? = null,
) {
    /**
     * Without a lifecycle, nothing in this class cancels the scope. The SupervisorJob keeps one
     * failed commit from cancelling later ones.
     */
    private val scope: CoroutineScope = lifecycle?.coroutineScope
        ?: CoroutineScope(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate + SupervisorJob())
    /**
     * Commit never clears this list, so each commit reloads every command added so far.
     */
    private val commands = mutableListOf<DocumentComponentCommand<out Component>>()

    /**
     * Null when no title change is pending. A new call replaces the earlier closure, so only the
     * last title change is applied.
     */
    private var pendingTitleUpdate: (() -> Unit)? = null


    /**
     * Both rule getters read the registry on each access, so they reflect the current custom specs
     * for editorKey.
     */
    private val documentRules
        get() = SEEditorRegistry.getCustomSpecs(editorKey).documentRules
    private val editorRules
        get() = SEEditorRegistry.getCustomSpecs(editorKey).documentTitleRules
    /**
     * Null when indexOfTitle reports -1. If the view model at that index is not a title view
     * model, the cast throws ClassCastException.
     */
    private val titleViewModel: SEEditorDocumentTitleViewModel?
        get() = documentAdapter.repository.indexOfTitle().takeIf { it != -1 }
            ?.let { documentAdapter.getViewModel(it) as SEEditorDocumentTitleViewModel }

    /**
     * True once any command has been added, including after a commit.
     */
    val hasCommands: Boolean
        get() = commands.size > 0

    fun addCommand(command: DocumentComponentCommand<out Component>) {
        commands.add(command)
    }

    private fun insertAndCleanUp(list: List<Component>) {
        // The index one before the value returned by addAll. An empty text item left
        // there by the insert is removed.
        val position = documentAdapter.addAll(list) - 1

        // For example, if addAll returns 5, only the view model at index 4 is checked.
        val insertPointVM = documentAdapter.getViewModel(position)
        if (insertPointVM is SEEditorTextViewModel && insertPointVM.getRemainedLength() == 0) {
            documentAdapter.remove(position)
        }
    }

    fun commit(
        onSuccess: ((List<Component>) -> Unit)?,
        onFailure: ((Throwable) -> Unit)?,
    ) {
        scope.launch(SeDispatchers.INSTANCE.mainImmediateDispatcher.immediate) {
            val components = withContext(SeDispatchers.mainDispatcher) {
                runCatching {
                    // The list is copied before iterating, so addCommand calls made during loading
                    // do not disturb the loop. flatMap keeps command order and concatenates each
                    // command's components.
                    commands.toList()
                        .flatMap { command -> command.loadComponents(context) }
                }.onFailure {
                    // If the coroutine was cancelled, this throws CancellationException, so
                    // cancellation escapes rather than being handed to onFailure.
                    coroutineContext.ensureActive()
                }
            }

            components
                .onSuccess { list ->
                    pendingTitleUpdate?.invoke()
                    pendingTitleUpdate = null

                    // The default style rule is applied before the components are inserted.
                    list.forEach(SEEditorRegistry.getCustomSpecs(editorKey).styleRule::applyStyle)
                    insertAndCleanUp(list)

                    withContext(SeDispatchers.mainDispatcher) {
                        val videoComponentList = list.filterIsInstance<VideoComponent>()
                        // uploadVideos collects the whole upload flow with toList, so onSuccess
                        // runs only after every enqueued upload has reported a status.
                        uploadVideos(videoComponentList)
                    }

                    onSuccess?.invoke(list)
                }
                .onFailure {
                    onFailure?.invoke(it)
                }
        }
    }

    /** 컨텐츠 모드 기본값 설정 및 업로드 설정 */
    private suspend fun uploadVideos(videoComponents: List<VideoComponent>) = withContext(SeDispatchers.mainDispatcher) {
        // Only succeeded requests are kept. Each uploaded file then gets its default content mode.
        // A null width counts as 0, so it is treated as small. For example, with
        // smallMediaWidthPixel 300 and width 200, isSmallSize is true.
        SEEditorRegistry.getUploader(editorKey).enqueueComponents(videoComponents, SEUploadStrategy.INSTANTLY)
            .filterIsInstance<SEUploadController.RequestStatus.Succeeded<*>>()
            .map { ((it.request as SEComponentUpload).file) }
            .toList()
            .forEach { video ->
                val videoWidth = video.width ?: 0
                // Without imageRules, no video gets a content mode.
                val imageRule = SEEditorRegistry.getCustomSpecs(editorKey).imageRules ?: return@forEach
                val isSmallSize = videoWidth < SEEditorRegistry.getEditorConfigs(editorKey).smallMediaWidthPixel

                video.contentMode = imageRule.getDefaultContentMode(isSmallSize).value
            }
    }

    @EditorTarget
    fun setDocumentTitle(title: Spannable?) {
        // A null imageUrl skips the background image, so the zero sizes are never used.
        updateDocumentTitle(title, null, 0, 0)
    }

    @EditorTarget
    fun updateDocumentTitle(title: Spannable?, imageUrl: String?, imageWidth: Int, imageHeight: Int) {
        // This only stores the update. It runs at the start of the next commit's success path and
        // is then cleared, so later commits do not apply it again.
        pendingTitleUpdate = {
            titleViewModel?.run {
                // A null title leaves the title text as it is, and only the image part can apply.
                title?.let {

                    // Span setting.
                    var hasCustomSpan = false
                    // Every AlignmentSpan is stripped from the new title. Any SpanValue marks the
                    // title as custom-styled.
                    it.getSpans(0, it.length, Any::class.java).forEach { span ->
                        if (span is AlignmentSpan) it.removeSpan(span)
                        if (span is SpanValue<*>) hasCustomSpan = true
                    }
                    // 기존 제목의 정렬 유지
                    (overlayField.get() as Spannable?)?.let { prevSpannable ->
                        val alignment = prevSpannable.getSpans(
                            0, prevSpannable.length, SEAlignmentSpan::class.java
                        ).firstOrNull()
                        // The first SEAlignmentSpan of the current title is read before
                        // overlayField is replaced. It is then spread over the whole new title
                        // with its own span flags.
                        alignment?.also { spana ->
                            it.setSpan(spana, 0, it.length, spana.spanType)
                        }
                    }


                    overlayField.set(it)
                    // Without custom spans, the component is reset and default-styled, and
                    // overlayField is set again from createTitleSpannable().
                    if (hasCustomSpan.not()) {
                        onCreated()
                        editorRules.applyDefaultStyle(component)
                        overlayField.set(createTitleSpannable())
                    }
                }

                imageUrl?.let {
                    // getOrThrow throws if creation fails. Because this runs inside commit's
                    // success path, that exception leaves the launched coroutine instead of
                    // reaching onFailure.
                    setBackgroundImage(
                        SEImageComponentFactory.createRemoteImage(
                            imageUrl, imageWidth, imageHeight,
                        ).getOrThrow()
                    )
                }
            }
        }
    }
}
