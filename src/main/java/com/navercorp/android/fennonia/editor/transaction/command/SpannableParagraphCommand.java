package com.navercorp.android.fennonia.editor.transaction.command;

import components.TextNode;

import android.content.Context;
import android.text.Spannable;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;
import com.navercorp.fennonia.core.span.converters.SpannableToParagraphsConverterKt;

import g.l0_2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Wraps a Spannable as one text node of paragraphs.
 */
@EditorTarget
@StabilityInferred(parameters = 0)
public class SpannableParagraphCommand implements DocumentComponentCommand<TextNode> {
    /**
     * Only the reference is kept. The text is converted when loadComponents runs, so edits made
     * before then show up in the result.
     */
    @NotNull
    public final Spannable spannable;

    public SpannableParagraphCommand(@NotNull Spannable spannable) {
        super();
        this.spannable = spannable;
    }

    /**
     * Always returns exactly one node, starting from defaults, whose value is replaced by the
     * converted paragraphs.
     */
    @l0_2
    public static Object loadComponents$suspendImpl(SpannableParagraphCommand command, Context context, Continuation<? super List<TextNode>> continuation) {
        TextNode textNode = new TextNode(null, null, null, null, 15, null);
        textNode.setValue(SpannableToParagraphsConverterKt.toParagraphs(command.spannable));
        return CollectionsKt.listOf(textNode);
    }

    @Override
    @l0_2
    @Nullable
    public Object loadComponents(@NotNull Context context, @NotNull Continuation<? super List<? extends TextNode>> halt) {
        return loadComponents$suspendImpl(this, context, halt);
    }
}
