package com.navercorp.android.fennonia.editor.utils;

import org.jetbrains.annotations.NotNull;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.EditText;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.fennonia.collab.base.SECollabViewModel;
import com.navercorp.fennonia.collab.base.data.selection.Selectable;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Collaboration helpers for text fields.
 */
public final class CollabTextUtilsKt {
    @NotNull
    public static final List<String> supportedTypes = CollectionsKt.listOf((Object[]) new String[]{"wrappingParagraph", "chat", "webtoon"});

    /**
     * Both must hold: the key has a document key, and a collab view model instance already exists.
     */
    public static final boolean isCollabEnabled(@NotNull EditorKey editorKey) {
        return editorKey.getDocKeyValue() != null && SECollabViewModel.Companion.getInstance() != null;
    }

    @NotNull
    public static final List<String> getSupportedTypes() {
        return supportedTypes;
    }

    /**
     * Removes Selectable spans from both the text and the hint. Other spans are left alone.
     */
    public static final void clearCollabSpans(@NotNull EditText editText) {
        Spanned hint;
        Editable text = editText.getText();
        // A field with no text is skipped.
        if (text != null) {
            for (Selectable span : text.getSpans(0, text.length(), Selectable.class)) {
                text.removeSpan(span);
            }
        }
        CharSequence hintText = editText.getHint();
        // A plain, unspanned hint carries no spans and is left untouched.
        if (hintText instanceof Spanned) {
            hint = (Spanned) hintText;
        } else {
            hint = null;
        }
        if (hint != null) {
            // Spans are stripped from this copy, and the copy is set back as the hint so the view
            // shows the stripped version.
            SpannableString spannableString = SpannableString.valueOf(hint);
            for (Selectable span : (Selectable[]) spannableString.getSpans(0, spannableString.length(), Selectable.class)) {
                spannableString.removeSpan(span);
            }
            editText.setHint(spannableString);
        }
    }
}
