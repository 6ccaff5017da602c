/*
 * Default text-editing behaviour for EditText-backed view models, routed through a static helper.
 * Key-down events are sorted into Ctrl text-style shortcuts, backward or forward navigation, Enter
 * and everything else, then passed to SEKeyEventHandler depending on isEditable. Text changes
 * split the text into lines and, when that gives two parts with an empty last line, keep only the
 * first part and post a focus event. Cursor moves post EditTextBounds. Implementations supply the
 * event bus and editable flag these defaults read.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type;

import android.text.Spannable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;

import androidx.annotation.ColorRes;

import app.sticker2.EditTextBounds;


import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.editor.KeyEventChecker;
import com.navercorp.android.fennonia.editor.SEKeyEventHandler;
import com.navercorp.android.fennonia.editor.event.text.SERequestFocusIfNeededOrAddEvent;
import com.navercorp.fennonia.core.eventbus.SEEventBus;
import com.navercorp.fennonia.core.utils.SpannableUtilsKtKt;

import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.annotation.NonNull;

public interface TextEditorViewModel {

    // 구현부 메서드
    default void onTextChanged(@NonNull EditText view, int lineCount, int length) {
        // lineCount and length arrive in the helper as indexOfLine and startOffset.
        TextEditorViewModelHelper.applySpannableText(this, view, lineCount, length);
    }
    void onFocusChanged(@NonNull EditText view, boolean hasFocus);
    default void onCursorMoved(@NonNull EditText view, int selectionStart, int selectionEnd) {
        // selectionStart and selectionEnd become the second and third EditTextBounds arguments.
        TextEditorViewModelHelper.postTextChanged(this, view, selectionStart, selectionEnd);
    }
    default boolean onKeyEvent(@NonNull EditText view, @NonNull KeyEvent event, @NonNull EditorKey editorKey) {
        return TextEditorViewModelHelper.handleKeyEvent(this, view, event, editorKey);
    }
    @NonNull
    SEEventBus getEventBus();
    boolean isEditable();
    void setEditable(boolean editable);
    default void setBackgroundColorRes(@NonNull EditText view, @ColorRes int colorRes) {
        TextEditorViewModelHelper.applyBackgroundColor(this, view, colorRes);
    }

    /**
     * 텍스트 에디터 ViewModel의 공통 Default 구현을 제공하는 Helper
     */
    final class TextEditorViewModelHelper {

        public static boolean handleKeyEvent(
                @NonNull TextEditorViewModel viewModel,
                @NonNull EditText view,
                @NonNull KeyEvent event,
                @NonNull EditorKey editorKey) {
            // Every action other than ACTION_DOWN returns false at once, so the ACTION_DOWN tests
            // in the branches below always hold.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }

            boolean handled = false;
            SEKeyEventHandler.Companion keyEventHandler = SEKeyEventHandler.Companion;
            // Ctrl plus a text-style key code reaches the handler only while editable; when not
            // editable the method returns false without trying the later branches.
            if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    event.isCtrlPressed() &&
                    keyEventHandler.getTextStyleKeyCodes().contains(event.getKeyCode())) {
                if (viewModel.isEditable()) {
                    handled = keyEventHandler.handleKeyEvent(event, editorKey);
                }
            } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                    keyEventHandler.getBackwardKeyCodes().contains(event.getKeyCode()) ||
                    event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyEventHandler.getForwardKeyCodes().contains(event.getKeyCode())) {

                // While editable, KeyEventChecker decides: a backward key moves focus up the view
                // tree and counts as handled, a forward key goes to the handler, and if neither
                // check matches the event stays unhandled. While not editable, the handler gets
                // the event directly.
                if (viewModel.isEditable()) {
                    if (KeyEventChecker.INSTANCE.isBackwardKey(view, event)) {
                        handled = requestParentFocus(viewModel, view);
                    } else if (KeyEventChecker.INSTANCE.isForwardKey(view, event)) {
                        handled = keyEventHandler.handleKeyEvent(event, editorKey);
                    }
                } else {
                    handled = keyEventHandler.handleKeyEvent(event, editorKey);
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // ignore
            } else {
                // Reached only for keys outside the style and navigation sets other than Enter;
                // Enter always returns false.
                handled = keyEventHandler.handleKeyEvent(event, editorKey);
            }

            return handled;
        }

        public static boolean requestParentFocus(
                TextEditorViewModel viewModel,
                EditText view) {
            // Walks exactly two levels up, parent then grandparent, each only if it is a
            // ViewGroup; if either link is missing nothing is focused.
            ViewParent parent = view.getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            ViewParent grandParent = viewGroup != null ? viewGroup.getParent() : null;
            ViewGroup superParent = grandParent instanceof ViewGroup ? (ViewGroup) grandParent : null;

            if (superParent != null) {
                superParent.requestFocus();
            }
            // Returns true even when no grandparent was found, so an editable backward key is
            // always reported as handled.
            return true;
        }

        public static void applySpannableText(
                @NonNull TextEditorViewModel viewModel,
                @NonNull EditText view,
                int indexOfLine,
                int startOffset) {
            // The second bound is startOffset plus indexOfLine; for example lineCount 2 and length
            // 10 give the arguments 2 and 12.
            List<Spannable> spannables = SpannableUtilsKtKt.splitIntoLines(view.getText(), indexOfLine, startOffset + indexOfLine);
            // Both hasTwoParts and isLastLineEmpty must hold; otherwise spannables becomes null
            // and the text is left untouched.
            spannables = SpannableUtilsKtKt.hasTwoParts(spannables) && SpannableUtilsKtKt.isLastLineEmpty(spannables)
                    ? spannables
                    : null;

            if (spannables == null) {
                return;
            }

            // Focus is cleared before the text is replaced; the field then keeps only the first
            // part, with the cursor at its end, before SERequestFocusIfNeededOrAddEvent is posted
            // with -3 and true.
            view.clearFocus();
            view.setText(spannables.get(0));
            view.setSelection(spannables.get(0).length());

            viewModel.getEventBus().post(new SERequestFocusIfNeededOrAddEvent(-3, true));
        }

        public static void postTextChanged(
                @NonNull TextEditorViewModel viewModel,
                @NonNull EditText view,
                int indexOfLine,
                int startOffset) {
            // Posted on every cursor move, including when selection start and end are equal.
            viewModel.getEventBus().post(new EditTextBounds(view, indexOfLine, startOffset));
        }

        public static void applyBackgroundColor(
                @NonNull TextEditorViewModel viewModel,
                @NonNull EditText view,
                @ColorRes int colorRes) {
            // ContextCompat.getColor resolves the resource through the view's own context; an
            // unknown resource id throws Resources.NotFoundException.
            int colorInt = ContextCompat.getColor(view.getContext(), colorRes);
            view.setBackgroundColor(colorInt);
        }
    }
}
