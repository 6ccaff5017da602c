/*
 * Routes hardware key events for the editor: the view takes focus itself, then sends key events to
 * the SEKeyEventHandler registered under its fragment's editor key. A key goes to that handler
 * only while no EditText holds focus and the current view model is none of the listed editing
 * types. Otherwise, and whenever the handler does not consume the key, it falls through to normal
 * FrameLayout dispatch.
 */
package com.navercorp.android.fennonia.editor

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.findFragment
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorDocumentTitleViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTableViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel
import com.navercorp.android.fennonia.editor.viewmodel.type.TextEditorViewModel
import editor.binding.EditorViewBinding

class SEEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    internal val binding = EditorViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved lazily because findFragment needs the view attached inside a fragment, which is not
     * yet true while the constructor runs.
     */
    private val fragment by lazy { this.findFragment<SEBaseFragment>() }

    companion object {
        /**
         * Current models of these types (or their subclasses) handle their own keys, so
         * handleKeyEvent skips them.
         */
        private val assignableViewModelClasses = listOf(
            SpannableEditorViewModel::class.java,
            SEEditorDocumentTitleViewModel::class.java,
            TextEditorViewModel::class.java,
            SEEditorCodeViewModel::class.java,
            SEEditorTableViewModel::class.java,
        )

        /**
         * When the view itself holds focus, only key-downs of these codes are offered to the
         * handler.
         */
        private val focusKeyCodes = setOf(
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN,
        )
    }

    /**
     * Made focusable so that the container can hold focus and receive key events when no child has
     * it; the highlight setting exists only from API 26.
     */
    init {
        id = R.id.se_editor_view
        isFocusable = true
        isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            defaultFocusHighlightEnabled = false
        }
    }

    /**
     * EditText에 포커스가 있을 때 KeyEvent 처리 제외
     */
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        if (binding.documentView.getFocusedLeafChild() is EditText) return false

        val currentViewModel = fragment.documentAdapter.currentViewModel
        // isAssignableFrom matches subclasses too, so any model deriving from a listed class is
        // excluded.
        if (currentViewModel != null && assignableViewModelClasses.any {
                it.isAssignableFrom(currentViewModel.javaClass)
        }) {
            return false
        }

        // Returns false when no handler is registered for this editor key. Key-down and key-up go
        // to separate methods, and other actions are not consumed.
        val handler = KeyEventHandlerRegistry.INSTANCE.getHandler(fragment.editorKey) ?: return false
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> handler.handleKeyDown(event)
            KeyEvent.ACTION_UP -> handler.handleKeyUp(event)
            else -> false
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Focus inside documentView matches the first branch for every action. Focus on the
        // container itself matches the second, which only takes arrow and Enter key-downs.
        when (findFocus()) {
            binding.documentView.findFocus() -> {
                if (handleKeyEvent(event)) return true
            }

            this -> {
                if (event.action == KeyEvent.ACTION_DOWN && event.keyCode in focusKeyCodes) {
                    if (handleKeyEvent(event)) return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}
