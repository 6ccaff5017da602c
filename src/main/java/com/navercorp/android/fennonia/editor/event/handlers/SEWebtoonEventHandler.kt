/*
 * Opens the webtoon editor screen and applies what it returns. Toolbar events launch the screen
 * through an activity-result launcher, either empty for a new webtoon or with the selected webtoon
 * component and its image budget. A result either posts a new component on the bus or replaces the
 * selected webtoon row in the adapter. A replacement keeps the old service data and shows an xcam
 * warning toast when any policy flags the component. It also posts a focus event for the new row
 * once the adapter finishes.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import androidx.activity.result.ActivityResultLauncher
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.event.toolbar.PlainToolbarEventK
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel
import com.navercorp.android.fennonia.editor.webtoon.WebtoonEditorContract
import com.navercorp.android.fennonia.editor.xcamwarning.CamWarningPolicy
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.Subscribe
import app.editor.state.ComponentData
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import app.editor.event.ToolbarResetEvent
import com.navercorp.android.fennonia.document.component.WebtoonComponent

class SEWebtoonEventHandler(
    private val fragment: SEBaseFragment,
    private val editorKey: EditorKey
) : SEBaseEventHandler(EventBusRegistry.getEventBus(editorKey)) {

    /**
     * Both getters read the fragment on each access rather than caching its spec and adapter.
     */
    private val customSpecs: SEEditorCustomSpecs
        get() = fragment.customSpec
    private val documentAdapter: SEEditorDocumentAdapter
        get() = fragment.documentAdapter

    /**
     * Created together with the handler, so it is registered on the fragment at construction; its
     * callback sends every result to handleWebtoonResult.
     */
    private val launcher: ActivityResultLauncher<WebtoonEditorContract.Param> =
        fragment.registerForActivityResultWithState(WebtoonEditorContract()) {
            handleWebtoonResult(it)
        }

    private val camWarningPolicies: List<CamWarningPolicy> =
        SEEditorRegistry.getXcamWarningCheckers(editorKey)

    fun handleWebtoonResult(result: WebtoonEditorContract.Result?) {
        if (result == null) return

        if (result.isNewComponent) {
            eventBus.post(
                ComponentData(-3, result.webtoonComponent, editorKey)
            )
        } else {
            val viewModel =
                documentAdapter.currentViewModel as? SEEditorWebtoonViewModel ?: return
            val offset = documentAdapter.getPosition(viewModel)
            // Rejects positions inside the fixed header or past the end: with fixedHeaderSize 1,
            // offset 0 returns, and so does offset 5 when there are 5 items.
            if (offset < customSpecs.documentRules.fixedHeaderSize || documentAdapter.getItemCount() <= offset) return

            // Copies the old view model's params onto the returned component so the replacement
            // keeps them.
            result.webtoonComponent.serviceData = viewModel.params

            val warned = camWarningPolicies.any { policy ->
                policy.containsWarnedType(listOf(result.webtoonComponent))
            }
            // The toast is only a warning; the replacement below still happens.
            if (warned) {
                fragment.showFragmentToastRes(
                    R.string.se_popup_message_xcam_warning
                )
            }
            // The focus event is posted from the completion callback, so it reads the new view
            // model at offset.
            documentAdapter.replace(offset, listOf(result.webtoonComponent)) {
                eventBus.post(
                    SEComponentFocusChangedEvent(false, true, documentAdapter.getViewModel(offset))
                )
            }
        }
    }

    @Subscribe(targetEvent = ToolbarResetEvent::class)
    fun onClickWebtoonEditEvent(event: ToolbarResetEvent) {
        val viewModel = documentAdapter.currentViewModel as? SEEditorWebtoonViewModel ?: return
        val webtoonComponent = viewModel.component as WebtoonComponent? ?: return
        // The component's own images are left out of currentImageCount: a document with 10 images,
        // 4 of them in this webtoon, passes 6.
        launcher.launch(
            WebtoonEditorContract.Param(
                editorKey = editorKey,
                currentImageCount = documentAdapter.imageCount - webtoonComponent.imageCount,
                maxImageCount = customSpecs.attachmentLimits.maxImageCount,
                webtoonComponent = webtoonComponent,
            )
        )
    }

    @Subscribe(targetEvent = PlainToolbarEventK::class)
    fun onClickWebtoonEvent(event: PlainToolbarEventK) {
        // A new webtoon is counted against every image already in the document.
        launcher.launch(
            WebtoonEditorContract.Param(
                editorKey = editorKey,
                currentImageCount = documentAdapter.imageCount,
                maxImageCount = customSpecs.attachmentLimits.maxImageCount,
            )
        )
    }
}
