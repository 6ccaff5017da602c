package app.editor.input

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.KeyEventHandlerRegistry
import com.navercorp.android.fennonia.editor.SEKeyEventHandler
import com.navercorp.fennonia.core.viewholder.ComposeContainer

/**
 * 텍스트 입력 키 바인더 (인터페이스)
 */
interface EditTextKeyBinder : ComposeContainer {

    object ViewKeyHandlerProvider {
        fun findKeyHandler(key: EditorKey): SEKeyEventHandler? = KeyEventHandlerRegistry.INSTANCE.getHandler(key)
    }

    /**
     * This replaces any key listener previously set on rootView.
     */
    fun attachKeyListener(key: EditorKey, rootView: View) {
        rootView.setOnKeyListener { _, _, event -> onKey(key, rootView, event) }
    }

    companion object {
        /**
         * Listeners bound through this interface share this single provider instance.
         */
        val PROVIDER: ViewKeyHandlerProvider = ViewKeyHandlerProvider

        /**
         * Down events always reach the registered handler. Up events are left unconsumed while an
         * EditText under rootView has focus, so typing keeps working. Other actions, and a key
         * with no handler, return false.
         */
        fun onKey(key: EditorKey, rootView: View, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The handler is resolved from the registry on each event rather than cached at
                // bind time.
                return PROVIDER.findKeyHandler(key)?.handleKeyDown(event) == true
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (rootView.findFocus() is EditText) {
                    return false
                }
                return PROVIDER.findKeyHandler(key)?.handleKeyUp(event) == true
            }
            return false
        }
    }
}
