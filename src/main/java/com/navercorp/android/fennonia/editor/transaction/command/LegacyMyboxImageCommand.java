/*
 * Deprecated wrapper that SEMyboxImageCommand replaces: the constructor builds that command from
 * the same editor key and image URL, and loadComponents passes the context and continuation
 * straight to it, so results, suspension and failures are all the delegate's.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.EditorTarget;

import androidx.annotation.WorkerThread;

import kotlin.ReplaceWith;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EditorTarget
@kotlin.Deprecated(message = "Ndrive has been changed to Mybox", replaceWith = @ReplaceWith(expression = "SEMyboxImageCommand", imports = {"com.navercorp.android.fennonia.editor.transaction.command.SEMyboxImageCommand"}))
@StabilityInferred(parameters = 1)
public class LegacyMyboxImageCommand implements DocumentComponentCommand {
    @NotNull
    public final EditorKey editorKey;
    @NotNull
    public final String imageUrl;

    // The editorKey and imageUrl fields only mirror the constructor arguments; loading reads
    // nothing but this delegate, which is created once and reused for every call.
    public final SEMyboxImageCommand delegate;

    public LegacyMyboxImageCommand(@NotNull EditorKey editorKey, @NotNull String imageUrl) {
        this.editorKey = editorKey;
        this.imageUrl = imageUrl;
        this.delegate = new SEMyboxImageCommand(editorKey, imageUrl);
    }

    @Override
    @WorkerThread
    @Nullable
    public Object loadComponents(@NotNull Context context, @NotNull Continuation continuation) {
        return this.delegate.loadComponents(context, continuation);
    }

}
