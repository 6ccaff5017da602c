package app.editor.input

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.KeyEventHandlerRegistry
import com.navercorp.android.fennonia.editor.SEKeyEventHandler

/**
 * 에디터 뷰 기준 키 바인더 (인터페이스)
 */
interface KeyEventBinder {

    /**
     * 키 이벤트 핸들러 탐색기
     */
    object KeyHandlerProvider {
        fun findKeyHandler(key: EditorKey): SEKeyEventHandler? = KeyEventHandlerRegistry.INSTANCE.getHandler(key)
    }

    /**
     * This replaces any key listener already set on rootView.
     */
    fun attachKeyListener(key: EditorKey, rootView: View) {
        rootView.setOnKeyListener { _, _, event -> onKey(key, rootView, event) }
    }

    companion object {
        /**
         * Every listener bound through this interface shares this one provider instance.
         */
        val PROVIDER: KeyHandlerProvider = KeyHandlerProvider

        /**
         * Down events always go to the registered handler. Up events return false while an
         * EditText inside rootView holds focus, so the text field gets them. Other actions, and a
         * missing handler, also return false and leave the event unconsumed.
         */
        fun onKey(key: EditorKey, rootView: View, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // The handler is looked up again on every event, so registry changes take effect
                // without binding again.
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
