/*
 * Contract for a text field host that exposes its text, focus and UI state as mutable state flows
 * and receives view focus, touch and key callbacks. The nested class gives shared implementations
 * that a host can delegate those callbacks and state updates to.
 */
package ui.textinput;

import androidx.annotation.NonNull;
import androidx.annotation.MainThread;
import androidx.annotation.StringRes;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface TextInputHost {
    @NonNull
    MutableStateFlow<String> getText();

    @StringRes
    int getHintResId();

    @MainThread
    void onSubmit();

    @MainThread
    void onCancel();

    @NonNull
    MutableStateFlow<Boolean> getFocused();

    void onFocusChanged(@NonNull final View v, boolean hasFocus);

    boolean onTouch(@NonNull final View v, @NonNull final MotionEvent event);

    boolean onKey(@NonNull final View v, int keyCode, @NonNull final KeyEvent event);

    @NonNull
    MutableStateFlow<UiState<?>> getState();

    /**
     * Static helpers that implement the callbacks in terms of the host's flows; of the view
     * parameters, only applyTouch reads its view.
     */
    final class TextInputHostDefaults {
        @MainThread
        public static void resetState(@NonNull TextInputHost host) {
            host.getState().setValue(UiState.Idle.INSTANCE);
            host.getText().setValue("");
        }

        public static void applyFocusChange(
            @NonNull TextInputHost host,
            @NonNull View view,
            boolean hasFocus
        ) {
            host.getFocused().setValue(hasFocus);
        }

        public static boolean applyKeyAction(
            @NonNull TextInputHost host,
            @NonNull View view,
            int keyCode,
            @NonNull KeyEvent event
        ) {
            boolean handled = false;
            // Only Enter is handled. It reports true for both key down and key up, so neither
            // reaches other handlers, but it submits only on ACTION_UP, giving one submit per
            // press. Every other key returns false.
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    handled = true;
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        host.onSubmit();
                    }
            }
            return handled;
        }

        public static boolean applyTouch(
            @NonNull TextInputHost host,
            @NonNull View view,
            @NonNull MotionEvent event
        ) {
            // Enables focus on touch, then returns false so the touch still reaches the view's
            // normal handling and can take focus.
            view.setFocusableInTouchMode(true);
            return false;
        }

        @MainThread
        public static void applyTextState(@NonNull TextInputHost host) {
            // Snapshots the current text into a new Text state; later edits leave that state
            // unchanged until this runs again.
            host.getState().setValue(new UiState.Text(host.getText().getValue()));
        }
    }
}
