/*
 * Binds an accordion block made of a title text field, an expand/collapse button exposed as the
 * clickable view, and a separator that moves focus to the block itself. Key presses on the whole
 * item go straight to the editor's shared key handler. Presses inside the title reach that handler
 * only when handleKeyEvent decides the field cannot use them. Focus flows through the view model:
 * focusing the title posts a blur event, and tapping the separator posts a focus event and then
 * reads the focus state back. The focus listener is built once in the constructor and attached to
 * the title on each bind.
 */
package com.navercorp.android.fennonia.editor.viewholder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.editor.view.edittext.OnFocusChangedListener;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyEventChecker;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.SEKeyEventHandler;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel;
import com.navercorp.fennonia.core.viewholder.FocusableViewHolder;

@StabilityInferred(parameters = 0)
public final class AccordionViewHolder extends FocusableViewHolder<SEEditorAccordionViewModel> {
    @Nullable
    private final View expandCollapseButton;

    @Nullable
    private final SEEditText titleEditText;

    private final View separatorView;

    @NonNull
    private final OnFocusChangedListener focusChangedListener;

    public AccordionViewHolder(@NonNull View itemView) {
        super(itemView);

        this.titleEditText = itemView.findViewById(R.id.title);
        this.separatorView = itemView.findViewById(R.id.separator);

        expandCollapseButton = itemView.findViewById(R.id.expand_collapse_button);

        // Only gaining focus does anything here; losing focus on the title posts nothing.
        this.focusChangedListener = (v, hasFocus) -> {
            if (hasFocus) {
                getViewModel().postBlurEvent();
            }
        };

        // A null text field marks events from the item itself, which handleKeyEvent forwards
        // without the text boundary checks.
        itemView.setOnKeyListener((v, keyCode, event) -> handleKeyEvent(null, event));

        if (titleEditText != null) {
            titleEditText.setOnKeyListener((textView, keyCode, event) -> handleKeyEvent(titleEditText, event));
        }

        separatorView.setOnClickListener(v -> {
            getViewModel().postFocusEvent();
            // The state is read after the focus event is posted, and the item takes focus from the
            // title only if the view model then reports it as focused.
            final var isFocused = getViewModel().getFocusState().getValue();
            if (isFocused) {
                itemView.requestFocus();
                if (titleEditText != null) {
                    titleEditText.clearFocus();
                }
            }
        });
    }
    @Override
    @Nullable
    public View getClickableView() {
        return expandCollapseButton;
    }
    // Inside the title, only deletes at the text boundaries reach the editor's key handler;
    // Ctrl combinations listed by the handler are left to the text field.
    private boolean handleKeyEvent(@Nullable EditText editText, @NonNull KeyEvent event) {
        // Only key-down is handled, so each key press reaches the editor handler once and not
        // again on release.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

        final EditorKey editorKey = getViewModel().getEditorKey();
        if (editText == null) {
            return SEKeyEventHandler.Companion.handleKeyEvent(event, editorKey);
        }

        final SEKeyEventHandler.Companion companion = SEKeyEventHandler.Companion;
        // This is false only when Ctrl is held and the key code is one of the handler's text style
        // codes; in that case the method returns false and the field keeps the key.
        final boolean isNonBackspaceEvent = event.getAction() != KeyEvent.ACTION_DOWN
                || !event.isCtrlPressed()
                || !companion.getTextStyleKeyCodes().contains(event.getKeyCode());

        final KeyEventChecker eventChecker = KeyEventChecker.INSTANCE;
        final boolean needToHandle = isNonBackspaceEvent
                && (eventChecker.isBackwardKey(editText, event) || eventChecker.isForwardKey(editText, event));
        return needToHandle && companion.handleKeyEvent(event, editorKey);
    }

    @Override
    public void onBind(@NonNull SEEditorAccordionViewModel viewModel) {
        super.onBind(viewModel);
        if (titleEditText != null) titleEditText.setOnFocusChangedListener(focusChangedListener);
    }
}
