/*
 * Gives implementers a default touch reaction that moves input focus to the editor's text field.
 * onViewTouched delegates to FocusCallbackHelper.requestEditFocus, which acts only for a
 * SpannableEditorViewModel. Any other view model, or a missing tagged view, leaves focus as it is.
 */
package app.editor.input;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.MotionEvent;
import android.view.View;

import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.type.SpannableEditorViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

/**
 * focus 정책 분기 (콜백)
 */
public interface FocusCallback {

    default void onViewTouched(
            @NonNull SEBaseViewModel<?> vm,
            @NonNull View rootView,
            @Nullable MotionEvent event
    ) {
        FocusCallbackHelper.requestEditFocus(this, vm, rootView, event);
    }

    final class FocusCallbackHelper {

        public static void requestEditFocus(@NonNull FocusCallback focusCallback, @NonNull SEBaseViewModel<?> vm, @NonNull View rootView, @Nullable MotionEvent event) {
            if (vm instanceof SpannableEditorViewModel) {
                // findViewWithTag matches the tag with equals across rootView and its descendants
                // and returns null when nothing matches.
                SEEditText editText = rootView.findViewWithTag("SEEditText");
                if (editText != null) {
                    editText.requestFocus();
                }
            }
        }
    }
}
