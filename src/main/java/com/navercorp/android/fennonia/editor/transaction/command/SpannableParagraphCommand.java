/*
 * Wraps styled text as a single text component for the editor document. On load the held spannable
 * is converted to paragraphs, stored as the value of a new TextComponent, and returned in a
 * one-element list without suspending; unlike the image commands, no failure result is checked
 * here.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import app.document.component.TextComponent;

import android.content.Context;
import android.text.Spannable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;
import com.navercorp.fennonia.core.span.converters.SpannableToParagraphsConverterKt;

import androidx.annotation.WorkerThread;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EditorTarget
@StabilityInferred(parameters = 0)
public class SpannableParagraphCommand implements DocumentComponentCommand<TextComponent> {
    /**
     * Kept by reference and only converted at load time, so edits made to the same spannable
     * before loading show up in the result.
     */
    @NotNull
    public final Spannable spannable;

    public SpannableParagraphCommand(@NotNull Spannable spannable) {
        super();
        this.spannable = spannable;
    }

    @WorkerThread
    public static Object loadComponents$suspendImpl(SpannableParagraphCommand command, Context context, Continuation<? super List<TextComponent>> continuation) {
        TextComponent textNode = new TextComponent();
        textNode.setValue(SpannableToParagraphsConverterKt.toParagraphs(command.spannable));
        return CollectionsKt.listOf(textNode);
    }

    @Override
    @WorkerThread
    @Nullable
    public Object loadComponents(@NotNull Context context, @NotNull Continuation<? super List<? extends TextComponent>> continuation) {
        return loadComponents$suspendImpl(this, context, continuation);
    }
}
