/*
 * Binds a text block around one editable field, keeps the root view for callers, and supplies a
 * remote presence behavior as the bind listener. Touch actions first ask the focus callback helper
 * for edit focus and then run the inherited touch handling. focusItem focuses the field when it
 * exists and otherwise defers to the inherited path.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import app.editor.binding.ViewModelBinder;
import app.editor.input.FocusCallback;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.event.handlers.collab.SERemotePresenceBehavior;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;
import com.navercorp.fennonia.core.viewholder.GenericViewHolderE;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

@StabilityInferred(parameters = 0)
public final class TextViewHolder extends GenericViewHolderE<SEEditorTextViewModel>
        implements FocusCallback {
    @Nullable private final SEEditText editText;
    @NonNull private final View view;
    @NonNull private final ViewModelBinder<SEEditorTextViewModel> presenceBehavior;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
        // This keeps the root passed in, so getView returns the same view the holder was built
        // with.
        view = itemView;
        editText = itemView.findViewById(R.id.text);
        presenceBehavior = new SERemotePresenceBehavior<>();
    }

    @Override
    public void focusItem() {
        if (editText != null) {
            editText.requestFocus();
        } else {
            super.focusItem();
        }
    }

    @NonNull
    public final View getView() {
        return view;
    }

    @Nullable
    public final SEEditText getEditText() {
        return this.editText;
    }

    @NonNull
    @Override
    public ViewModelBinder<SEEditorTextViewModel> getBindListener() { return this.presenceBehavior; }

    @Override
    public void onViewTouched(@NonNull SEBaseViewModel<?> viewModel, @NonNull View view, @Nullable MotionEvent event) {
        FocusCallback.FocusCallbackHelper.requestEditFocus(this, viewModel, view, event);
    }
    @Override
    public void onTouchAction(@NonNull View view, @Nullable MotionEvent event) {
        // Edit focus is requested before the inherited touch action, so that action runs after the
        // helper with the same view and event.
        onViewTouched(getViewModel(), view, event);
        super.onTouchAction(view, event);
    }
}
