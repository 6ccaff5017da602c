/*
 * Links the editor fragment's toolbar view model to an optional sticker bottom toolbar. The
 * constructor inflates the preview layout named by the sticker rules and wraps it with a
 * `StickerToolbar` in a `StickerToolbarAttacher`. It then registers a selection listener and
 * attaches the result under the given parent. Sticker mode is read from the view model's
 * `bottomToolbarKind`. Methods that enter or leave the mode send `OnStickerStatusChanged` to the
 * view model and flip the attacher's active flag together, so the two stay in step.
 */
package com.navercorp.android.fennonia.editor.toolbar

import android.view.LayoutInflater
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.EditorInternalApi
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.OnStickerStatusChanged
import com.navercorp.android.fennonia.editor.toolbar.model.ToolbarEvent.Reset
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerListener
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerToolbar
import com.navercorp.android.fennonia.editor.toolbar.view.bottomtoolbar.sticker.StickerToolbarAttacher
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import app.editor.state.ComponentData
import sticker.naver.com.nsticker.ui.preview.StickerPreview
import app.document.component.StickerComponent

/**
 * Manages the sticker bottom toolbar for one editor. When the custom spec has no sticker rules,
 * no sticker toolbar is built and every method here does nothing.
 */
internal class StickerToolbarManager(
    private val fragment: SEBaseFragment,
    parent: ViewGroup,
    private val editorKey: EditorKey,
    private val focusAction: SEFocusAction,
) {

    /**
     * Resolved once per editor key; each sticker chosen in the toolbar is posted on this bus.
     */
    private val eventBus: SEEventBus = EventBusRegistry.getEventBus(editorKey)

    /**
     * Stays null when the spec has no sticker rules. Every use goes through a safe call, so the
     * attacher steps are skipped in that case, while view model events can still be sent.
     */
    private var stickerToolbar: StickerToolbarAttacher? = null

    init {
        val customSpec = SEEditorRegistry.getCustomSpecs(editorKey)
        // Despite the lambda name, this holds the spec's `stickerRules`, which supply both the
        // preview layout resource and the toolbar's configuration.
        customSpec.stickerRules?.let { paragraphRules ->
            val previewLayout = LayoutInflater.from(fragment.requireContext())
                .inflate(paragraphRules.previewLayoutRes, null)
            // Inflated with a null root, so the parent contributes no layout params here. This
            // cast throws if the layout's root is not a `ViewGroup`.
            previewLayout as ViewGroup
            stickerToolbar = StickerToolbarAttacher(
                toolbar = StickerToolbar(
                    fragment.editorKey,
                    paragraphRules,
                    fragment,
                    previewLayout.id
                ),
                view = previewLayout,
            )
            // The listener is set before `attachTo`, so a selection can reach it as soon as the
            // toolbar is attached.
            stickerToolbar?.toolbar?.setListener(object : StickerListener {
                override fun onStickerSelected(sticker: StickerComponent) {
                    // Leaving sticker mode first means the view model and the attacher are already
                    // out of sticker mode when listeners on the bus receive the chosen sticker.
                    exitStickerMode()
                    eventBus.post(ComponentData(-3, sticker, editorKey))
                }
            })
            stickerToolbar?.attachTo(container = previewLayout, parent = parent)
        }
    }

    /**
     * Read fresh from the view model on each access, so it reflects the items at call time rather
     * than at construction.
     */
    @EditorInternalApi
    val toolbarItems: List<SEToolbarBaseItem<ToolbarEvent>>
        get() = fragment.toolbarViewModel.baseState.items.value

    /**
     * Both `exitStickerMode` and `resetStickerFocus` decide from this state, never from the
     * attacher's own active flag.
     */
    val toolbarState: ToolbarViewModel.UiState
        get() = fragment.toolbarViewModel.readOnlyUiState.value

    /**
     * 스티커 툴바 숨김
     */
    fun hideStickerToolbar() {
        stickerToolbar?.setActive(active = false)
    }

    /**
     * 스티커 모드를 종료한다.
     * @return true - 스티커 모드를 종료함, false - 스티커 모드가 아님
     */
    fun exitStickerMode(): Boolean {
        val viewModel = fragment.toolbarViewModel
        // Outside sticker mode nothing is changed; the false result lets `showStickerToolbar` tell
        // a toggle-off from a toggle-on.
        if (toolbarState.bottomToolbarKind !is ToolbarViewModel.UiState.BottomToolbarKind.Sticker) {
            return false
        }

        // The view model leaves sticker mode first, then the attacher is deactivated.
        viewModel.handleEvent(OnStickerStatusChanged(visible = false))

        stickerToolbar?.setActive(active = false)
        return true
    }

    /**
     * 스티커 모드일 때 키보드를 닫는다.
     */
    fun resetStickerFocus() {
        // Only in sticker mode is the sticker toolbar shown again and the keyboard hidden through
        // the focus action; otherwise the call does nothing.
        if (toolbarState.bottomToolbarKind is ToolbarViewModel.UiState.BottomToolbarKind.Sticker) {
            stickerToolbar?.toolbar?.show()
            focusAction.hideKeyboard()
        }
    }

    /**
     * Results are forwarded only when the attached toolbar is a `StickerToolbar`; with no sticker
     * toolbar they are dropped.
     */
    fun deliverOnActivityResult(requestCode: Int, resultCode: Int) {
        (stickerToolbar?.toolbar as? StickerToolbar)?.onActivityResult(requestCode, resultCode)
    }

    fun releaseStickerPreview() {
        // The toolbar is paused first. The preview listener is then cleared only when the attached
        // view is a `StickerPreview`.
        stickerToolbar?.toolbar?.pause()

        stickerToolbar?.view.let { it as? StickerPreview }
            ?.setOnStickerPreviewListener(null)
    }

    @EditorInternalApi
    fun resetMainToolbar() {
        val viewModel = fragment.toolbarViewModel
        // Sends a fresh `Reset` event to the view model on each call, independent of any sticker
        // state.
        viewModel.handleEvent(Reset())
    }

    @EditorInternalApi
    @Deprecated("Use resetMainToolbar instead", ReplaceWith("resetMainToolbar()"))
    fun resetToolbar() {
        resetMainToolbar()
    }

    /**
     * 스티커 모드 시작.
     */
    fun showStickerToolbar() {
        // This acts as a toggle. If the state is already `Sticker`, `exitStickerMode` returns true
        // and the method stops, so a second tap closes the panel. Otherwise the attacher is
        // activated first and then the view model is told the sticker toolbar is visible.
        stickerToolbar?.let { toolbar ->
            // 스티커 모드 종료를 시도하지만 성공 시 아래 로직은 실행되지 않는다.
            val isExit = exitStickerMode()
            if (isExit) {
                return
            }

            toolbar.setActive(active = true)
            fragment.toolbarViewModel.handleEvent(OnStickerStatusChanged(visible = true))
        }
    }
}
