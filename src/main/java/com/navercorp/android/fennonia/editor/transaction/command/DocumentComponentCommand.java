package com.navercorp.android.fennonia.editor.transaction.command;

import android.content.Context;

import g.l0_2;

import com.navercorp.android.fennonia.document.component.base.Component;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.NotNull;

/**
 * A command that produces document components of type T when loaded.
 */
public interface DocumentComponentCommand<T extends Component> {

    /**
     * The Object return follows the Kotlin suspend convention: either the finished list or a
     * suspension marker.
     */
    @Nullable
    @l0_2
    Object loadComponents(@NotNull Context context, @NotNull Continuation<? super List<? extends T>> halt);

}
