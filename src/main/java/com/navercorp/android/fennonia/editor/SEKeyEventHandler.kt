/*
 * Turns key events into editor actions: arrow keys move the selection between document items,
 * Enter moves into the next text item, Ctrl shortcuts toggle text styles, and Delete keys move the
 * selection on key up. Selection changes go through selectPosition, which posts a focus request
 * for editable text models or a component-focus event for the rest. State is read live from the
 * document adapter (current model, current position, previous model), and the layout manager
 * supplies the visible rows when nothing is selected. The companion offers key-classification
 * extensions and a static entry that finds a handler in KeyEventHandlerRegistry by EditorKey.
 */
package com.navercorp.android.fennonia.editor

import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextStyleEvent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.StyleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextEditorViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import com.navercorp.fennonia.core.viewmodel.SETableViewModel
import com.navercorp.fennonia.core.viewmodel.SpannableViewModel2
import com.navercorp.fennonia.core.event.document.SEComponentFocusChangedEvent
import app.state.EditTextTarget
import app.state.SERequestFocusForEditTextEvent
import app.editor.state.ToolbarViewModelEvent

public class SEKeyEventHandler(
    private val eventBus: SEEventBus,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val documentView: SEEditorDocumentView,
) {
    /**
     * Branches are tried in order (arrows, Enter, style shortcuts), and true means the key was
     * consumed.
     */
    public fun handleKeyDown(event: KeyEvent): Boolean {
        return when {
            event.isForwardKey() || event.isBackwardKey() -> {
                // 선택된 ViewModel이 없으면 화면에 보이는 항목을 선택
                if (scrollToFocused()) {
                    return true
                }

                // 테이블이 아닌 ViewModel이 선택된 경우에만 ArrowKey 처리
                if (currentModel.takeUnless { it is SETableViewModel } != null) {
                    return handleArrowKey(event)
                }

                false
            }

            event.keyCode == KeyEvent.KEYCODE_ENTER -> {
                // handleEnterKey acts only when no model is current. With a current model it
                // returns false and the guarded block below runs.
                if (handleEnterKey()) return true

                ViewModelGuard.applyIfNotExcluded(currentModel) {
                    // Only the type of the next model is checked; the focus request itself targets
                    // currentPosition + 1 with the cursor at 0.
                    val nextViewModel = documentAdapter.getViewModel(documentAdapter.findFocusByKeyToNext())
                    when (nextViewModel) {
                        is SEEditorTextViewModel, is SEEditorQuotationViewModel -> {
                            eventBus.post(
                                SERequestFocusForEditTextEvent(
                                    adapterPosition = documentAdapter.currentPosition + 1,
                                    cursorPosition = 0,
                                )
                            )
                        }

                        else -> {
                            // Any other next model posts an EditTextTarget with a fixed adapter
                            // position instead of a focus request.
                            eventBus.post(EditTextTarget(adapterPosition = -3))
                        }
                    }

                    true
                } ?: false
            }

            // Returns true whether or not a style event is posted, so Ctrl+B/I/U/S is always
            // consumed here.
            event.isTextStyleShortcut() -> {
                if (!event.isCtrlPressed) return false

                val model = currentModel.takeIf {
                    it is SpannableEditorViewModel || it is TextEditorViewModel
                }
                if (model != null) {
                    // resolveTextStyle narrows further per key, so a matching model may still
                    // yield no event.
                    resolveTextStyle(model, event.keyCode, event.isAltPressed)?.let {
                        eventBus.post(SEToolbarTextStyleEvent(it))
                    }
                }

                true
            }

            else -> false
        }
    }

    /**
     * Delete keys are handled on key up and always report consumed, even when the guard skips the
     * block.
     */
    public fun handleKeyUp(event: KeyEvent): Boolean {
        return when (event.keyCode) {
            KeyEvent.KEYCODE_DEL -> {
                ViewModelGuard.applyIfNotExcluded(currentModel) { viewModel ->
                    if (viewModel != null) {
                        eventBus.post(ToolbarViewModelEvent(viewModel, false))

                        // Backspace moves selection to the position from findFocusByKeyToNext; a
                        // negative result means none, and nothing is selected.
                        documentAdapter.findFocusByKeyToNext().takeUnless { it <= -1 }?.let {
                            selectPosition(it)
                        }
                    }
                }

                true
            }

            KeyEvent.KEYCODE_FORWARD_DEL -> {
                ViewModelGuard.applyIfNotExcluded(currentModel) { viewModel ->
                    if (viewModel != null) {
                        eventBus.post(ToolbarViewModelEvent(viewModel, false))

                        // Forward delete mirrors backspace but moves to findFocusByKeyToPrevious.
                        documentAdapter.findFocusByKeyToPrevious().takeUnless { it <= -1 }?.let {
                            selectPosition(position = it)
                        }
                    }
                }

                true
            }

            else -> false
        }
    }

    /**
     * Editable text models get an EditText focus request. Any other model is posted as the focused
     * component.
     */
    private fun selectPosition(position: Int) {
        val viewModel = documentAdapter.getViewModel(position)
        if (viewModel is SpannableViewModel2 || viewModel is TextEditorViewModel) {
            eventBus.post(
                SERequestFocusForEditTextEvent(
                    adapterPosition = position,
                    cursorPosition = if (documentAdapter.currentPosition > position) -1 else 0,
                )
            )
        } else {
            val selectedViewModel = documentAdapter.getViewModel(position)
            if (selectedViewModel is StyleViewModel) {
                // Reset on the model before the focus event is posted, so receivers see the new
                // value.
                selectedViewModel.iconRes = 0
            }
            eventBus.post(
                SEComponentFocusChangedEvent(
                    false,
                    true,
                    selectedViewModel,
                    true,
                    true,
                )
            )
        }
    }

    /**
     * Returns false for non-arrow keys and when no position exists in that direction; otherwise
     * selects it and returns true.
     */
    public fun handleArrowKey(event: KeyEvent): Boolean {
        when {
            event.isBackwardKey() -> {
                val position = documentAdapter.findFocusByKeyToPrevious().takeIf { it > -1 }?.let {
                    it
                } ?: return false

                selectPosition(position)
            }
            event.isForwardKey() -> {
                val position = documentAdapter.findFocusByKeyToNext().takeIf { it > -1 }?.let {
                    it
                } ?: return false

                selectPosition(position)
            }

            else -> return false
        }

        return true
    }

    /**
     * With nothing current, reselects the previously current model if the adapter still holds it,
     * else falls back to the first visible row.
     */
    private fun handleEnterKey(): Boolean {
        val selectedViewModel = documentAdapter.previousViewModel

        if (currentModel != null) {
            return false
        }

        // getPosition yielding -1 (the model is not in the adapter) also falls back to
        // scrollToFocused.
        val focusedPosition = documentAdapter.getPosition(selectedViewModel).takeIf {
            it > -1
        } ?: return scrollToFocused()

        if (selectedViewModel == null) {
            return scrollToFocused()
        }

        selectPosition(focusedPosition)

        return true
    }

    /**
     * Acts only when there is no current model. Takes the first fully visible position, then the
     * first visible one, skipping NO_POSITION, and
     * returns false if neither gives a position.
     */
    private fun scrollToFocused(): Boolean {
        if (currentModel != null) {
            return false
        }

        // Without a LinearLayoutManager no visible position can be read, so the key is not
        // consumed.
        val linearLayoutManager = documentView.layoutManager as? LinearLayoutManager
            ?: return false

        val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: linearLayoutManager.findFirstVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
            ?: return false

        // Clamping keeps header and footer rows out of the selection: with a visible position 0
        // and one header row, position 1 is selected.
        selectPosition(position.coerceIn(validRange))

        return true
    }


    /**
     * Read from the adapter on every access, so checks after posting events see the adapter's
     * current state.
     */
    private val currentModel: SEBaseViewModel<*>?
        get() = documentAdapter.currentViewModel

    /**
     * End-exclusive: 1 header, 10 models and 2 footers give 1..<8, so positions 1 to 7.
     */
    private val validRange: IntRange
        get() = documentAdapter.fixedHeaderSize..<documentAdapter.repository.getViewModelCount() - documentAdapter.fixedFooterSize

    private fun resolveTextStyle(
        viewModel: SEBaseViewModel<*>?,
        keyCodes: Int,
        isAltPressed: Boolean,
    ): SEToolbarTextStyleEvent.TextStyle? {
        return when (keyCodes) {
            KeyEvent.KEYCODE_B -> {
                if (viewModel is SpannableEditorViewModel || viewModel is TextEditorViewModel) {
                    SEToolbarTextStyleEvent.TextStyle.B
                } else {
                    return null
                }
            }
            KeyEvent.KEYCODE_I -> {
                if (viewModel is SpannableEditorViewModel) {
                    SEToolbarTextStyleEvent.TextStyle.I
                } else {
                    return null
                }
            }
            KeyEvent.KEYCODE_U -> {
                if (viewModel is SpannableEditorViewModel) {
                    SEToolbarTextStyleEvent.TextStyle.U
                } else {
                    return null
                }
            }
            KeyEvent.KEYCODE_S -> {
                if (isAltPressed && viewModel is SEEditorTextViewModel) {
                    SEToolbarTextStyleEvent.TextStyle.S
                } else {
                    return null
                }
            }
            else -> return null
        }
    }

    public companion object {
        val textStyleKeyCodes = setOf(
            KeyEvent.KEYCODE_B,
            KeyEvent.KEYCODE_I,
            KeyEvent.KEYCODE_U,
            KeyEvent.KEYCODE_S,
        )

        val backwardKeyCodes = setOf(
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
        )

        val forwardKeyCodes = setOf(
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN,
        )

        /**
         * Static entry that only takes the key-down path; it returns false when no handler is
         * registered for the key.
         */
        fun handleKeyEvent(event: KeyEvent, key: EditorKey): Boolean {
            return KeyEventHandlerRegistry.INSTANCE.getHandler(key)?.handleKeyDown(event) ?: false
        }

        fun KeyEvent.isForwardKey(): Boolean {
            return this.action == KeyEvent.ACTION_DOWN && this.keyCode in forwardKeyCodes
        }

        fun KeyEvent.isBackwardKey(): Boolean {
            return this.action == KeyEvent.ACTION_DOWN && this.keyCode in backwardKeyCodes
        }

        /**
         * Same result as isForwardKey() || isBackwardKey().
         */
        fun KeyEvent.isArrowKey(): Boolean {
            return (this.action == KeyEvent.ACTION_DOWN && this.keyCode in backwardKeyCodes) ||
                    (this.action == KeyEvent.ACTION_DOWN && this.keyCode in forwardKeyCodes)
        }

        /**
         * Alt is not checked here; only resolveTextStyle uses it for S.
         */
        fun KeyEvent.isTextStyleShortcut(): Boolean {
            return this.action == KeyEvent.ACTION_DOWN &&
                    this.isCtrlPressed &&
                    this.keyCode in textStyleKeyCodes
        }
    }
}
