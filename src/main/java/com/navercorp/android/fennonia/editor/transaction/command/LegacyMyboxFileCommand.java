/*
 * Deprecated wrapper that SEMyboxFileCommand replaces: it keeps the given file path, builds an
 * NCloudFileListCommand from that path once in the constructor, and forwards each loadComponents
 * call to it with the same context and continuation, so the components returned, any suspension
 * and any failure all come from that delegate.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;

import androidx.annotation.WorkerThread;

import kotlin.ReplaceWith;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EditorTarget
@kotlin.Deprecated(message = "Ndrive has been changed to Mybox", replaceWith = @ReplaceWith(expression = "SEMyboxFileCommand", imports = {"com.navercorp.android.fennonia.editor.transaction.command.SEMyboxFileCommand"}))
@StabilityInferred(parameters = 1)
public class LegacyMyboxFileCommand implements DocumentComponentCommand {
    @NotNull
    public final String filePath;
    // One delegate per instance, reused across every load.
    public final NCloudFileListCommand delegate;

    public LegacyMyboxFileCommand(@NotNull String filePath) {
        this.filePath = filePath;
        this.delegate = new NCloudFileListCommand(filePath);
    }

    @Nullable
    @Override
    @WorkerThread
    public Object loadComponents(@NotNull Context context, @NotNull Continuation $completion) {
        return this.delegate.loadComponents(context, $completion);
    }
}
