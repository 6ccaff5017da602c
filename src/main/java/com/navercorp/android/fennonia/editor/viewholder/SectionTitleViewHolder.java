/*
 * Binds a section title block around one editable text field and supplies a remote presence
 * behavior as the bind listener. Touches on the block go through the focus callback helper to
 * request edit focus before the inherited touch handling runs. focusItem focuses the text field
 * when there is one and otherwise uses the inherited focus path.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;
import com.navercorp.fennonia.core.viewholder.GenericViewHolder;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

@StabilityInferred(parameters = 0)
public final class SectionTitleViewHolder extends GenericViewHolder<SEEditorSectionTitleViewModel>
        implements FocusCallback {
    @Nullable
    private final SEEditText editText;
    @NonNull
    private final ViewModelBinder<SEEditorSectionTitleViewModel> presenceBehavior;

    public SectionTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        // This may be null when the layout lacks the id, and then focusItem falls back to the
        // inherited implementation.
        editText = itemView.findViewById(R.id.text);
        presenceBehavior = new SERemotePresenceBehavior<>();
    }

    @NonNull
    @Override
    public ViewModelBinder<SEEditorSectionTitleViewModel> getBindListener() { return this.presenceBehavior; }

    @Override
    public void focusItem() {
        if (editText != null) {
            editText.requestFocus();
        } else {
            super.focusItem();
        }
    }

    @Nullable
    public final SEEditText getEditText() {
        return this.editText;
    }

    @Override
    public void onViewTouched(@NonNull SEBaseViewModel<?> viewModel, @NonNull View textBlock, @Nullable MotionEvent event) {
        FocusCallback.FocusCallbackHelper.requestEditFocus(this, viewModel, textBlock, event);
    }
    
    @Override
    public void onTouchAction(@NonNull View view, @Nullable MotionEvent event) {
        // Edit focus is requested first and the inherited touch action runs after it with the same
        // view and event; the view model passed in is the one currently bound.
        onViewTouched(getViewModel(), view, event);
        super.onTouchAction(view, event);
    }
}
