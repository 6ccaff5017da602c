/*
 * Binds a key listener on an editor root view so that key events for one EditorKey reach the
 * handler registered for it in KeyEventHandlerRegistry. attachKeyListener goes through
 * KeyListenerBinder. On every event its onKey asks KeyHandlerProvider for the current handler.
 * Key-down is always offered to the handler. Key-up is offered only when the focused view under
 * the root is not an EditText.
 */
package app.editor.input;

import androidx.annotation.NonNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyEventHandlerRegistry;
import com.navercorp.android.fennonia.editor.SEKeyEventHandler;

/**
 * 에디터 뷰 기준 키 바인더 (인터페이스)
 */
public interface KeyEventBinder {
    /**
     * Shared provider singleton that both onKey branches use for lookups.
     */
    @NonNull KeyHandlerProvider PROVIDER = KeyHandlerProvider.INSTANCE;

    /**
     * 키 이벤트 핸들러 탐색기
     */
    final class KeyHandlerProvider {
        public static final KeyHandlerProvider INSTANCE = new KeyHandlerProvider();

        public static final SEKeyEventHandler getKeyHandler(KeyHandlerProvider keyHandlerProvider, EditorKey key) {
            return keyHandlerProvider.findKeyHandler(key);
        }

        public final SEKeyEventHandler findKeyHandler(EditorKey key) {
            return KeyEventHandlerRegistry.INSTANCE.getHandler(key);
        }
    }

    final class KeyListenerBinder {

        public static void bindKeyListener(@NonNull KeyEventBinder keyEventBinder, @NonNull EditorKey key, @NonNull View rootView) {
            // Replaces whatever key listener rootView already had, since a view holds only one.
            rootView.setOnKeyListener((view, keyCode, event) -> onKey(key, rootView, view, keyCode, event));
        }

        public static boolean onKey(EditorKey key, View rootView, View view, int keyCode, KeyEvent event) {
            // The && short-circuits, so a missing handler yields false and the event is not
            // consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                SEKeyEventHandler keyEventHandler = KeyHandlerProvider.getKeyHandler(PROVIDER, key);
                return keyEventHandler != null && keyEventHandler.handleKeyDown(event);

            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // When an EditText under rootView has focus, the key-up is returned unconsumed so
                // the field can handle it.
                final View focus = rootView.findFocus();
                if (focus instanceof EditText) {
                    return false;
                }
                SEKeyEventHandler keyEventHandler = KeyHandlerProvider.getKeyHandler(PROVIDER, key);
                return keyEventHandler != null && keyEventHandler.handleKeyUp(event);
            }

            // Any other action type falls through as not consumed.
            return false;
        }
    }

    default void attachKeyListener(@NonNull EditorKey key, @NonNull View rootView) {
        KeyListenerBinder.bindKeyListener(this, key, rootView);
    }
}
