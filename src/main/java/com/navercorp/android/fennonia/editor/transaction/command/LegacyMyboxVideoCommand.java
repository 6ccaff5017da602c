/*
 * Deprecated wrapper that SEMyboxVideoCommand replaces: it builds an NdriveFileCommand from the
 * file path once in the constructor and forwards each loadComponents call to it unchanged, so the
 * returned components, any suspension and any failure come from that delegate.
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
@kotlin.Deprecated(message = "Ndrive has been changed to Mybox", replaceWith = @ReplaceWith(expression = "SEMyboxVideoCommand", imports = {"com.navercorp.android.fennonia.editor.transaction.command.SEMyboxVideoCommand"}))
@StabilityInferred(parameters = 1)
public class LegacyMyboxVideoCommand implements DocumentComponentCommand {
    @NotNull
    public final String filePath;
    // Reading filePath has no effect on loading; only this delegate, made from the path at
    // construction, is used.
    public final NdriveFileCommand delegate;

    public LegacyMyboxVideoCommand(@NotNull String filePath) {
        this.filePath = filePath;
        this.delegate = new NdriveFileCommand(filePath);
    }

    @Nullable
    @Override
    @WorkerThread
    public Object loadComponents(@NotNull Context context, @NotNull Continuation $completion) {
        return this.delegate.loadComponents(context, $completion);
    }
}
