/*
 * Forwards hardware key presses on a root view to the handler that KeyEventHandlerRegistry holds
 * for one EditorKey. attachKeyListener goes through ViewKeyListenerBinder, which installs a
 * listener that calls onKey for every event. onKey asks ViewKeyHandlerProvider for the handler on
 * each event rather than holding one from bind time. Key-down always goes to the handler, while
 * key-up is left alone when an EditText inside the root has focus.
 */
package app.editor.input;

import androidx.annotation.NonNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyEventHandlerRegistry;
import com.navercorp.android.fennonia.editor.SEKeyEventHandler;
import com.navercorp.fennonia.core.viewholder.ComposeContainer;

/**
 * 텍스트 입력 키 바인더 (인터페이스)
 */
public interface EditTextKeyBinder extends ComposeContainer {
    /**
     * One shared provider instance, used by onKey for every lookup.
     */
    @NonNull ViewKeyHandlerProvider PROVIDER = ViewKeyHandlerProvider.INSTANCE;

    final class ViewKeyHandlerProvider {
        public static final ViewKeyHandlerProvider INSTANCE = new ViewKeyHandlerProvider();

        public static final SEKeyEventHandler getKeyHandler(ViewKeyHandlerProvider keyHandlerProvider, EditorKey key) {
            return keyHandlerProvider.findKeyHandler(key);
        }

        public final SEKeyEventHandler findKeyHandler(EditorKey key) {
            return KeyEventHandlerRegistry.INSTANCE.getHandler(key);
        }
    }

    final class ViewKeyListenerBinder {

        public static void bindKeyListener(@NonNull EditTextKeyBinder editTextKeyBinder, @NonNull EditorKey key, @NonNull View rootView) {
            // Android keeps a single key listener per view, so this replaces any listener already
            // set on rootView.
            rootView.setOnKeyListener((view, keyCode, event) -> onKey(key, rootView, view, keyCode, event));
        }

        public static boolean onKey(EditorKey key, View rootView, View view, int keyCode, KeyEvent event) {
            // With no registered handler the result is false, so the key-down is not consumed and
            // passes on.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                SEKeyEventHandler keyEventHandler = ViewKeyHandlerProvider.getKeyHandler(PROVIDER, key);
                return keyEventHandler != null && keyEventHandler.handleKeyDown(event);

            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // findFocus searches rootView and its descendants. Returning false here leaves the
                // key-up to the focused text field.
                final View focus = rootView.findFocus();
                if (focus instanceof EditText) {
                    return false;
                }
                SEKeyEventHandler keyEventHandler = ViewKeyHandlerProvider.getKeyHandler(PROVIDER, key);
                return keyEventHandler != null && keyEventHandler.handleKeyUp(event);
            }

            // Actions other than down and up are never consumed.
            return false;
        }
    }

    default void attachKeyListener(@NonNull EditorKey key, @NonNull View rootView) {
        ViewKeyListenerBinder.bindKeyListener(this, key, rootView);
    }
}
