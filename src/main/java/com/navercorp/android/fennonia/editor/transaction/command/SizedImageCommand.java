/*
 * Builds one image component from an image URL with a caller-given width and height. The override
 * hands itself to a static helper that passes the three values to the shared image component
 * factory and returns the result as a one-element list, finishing without ever suspending.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.EditorTarget;
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory;

import androidx.annotation.WorkerThread;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import app.document.component.ImageComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EditorTarget
@StabilityInferred(parameters = 1)
public class SizedImageCommand implements DocumentComponentCommand<ImageComponent> {
    @NotNull
    public final String imageUrl;
    /**
     * Forwarded to the factory exactly as given, alongside height; nothing here checks range, so
     * zero or negative values reach the factory unchanged.
     */
    public final int width;
    public final int height;

    public SizedImageCommand(@NotNull String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    @WorkerThread
    public static Object loadComponents$suspendImpl(SizedImageCommand command, Context context, Continuation<? super List<ImageComponent>> continuation) {
        Object result = SEImageComponentFactory.INSTANCE.createSizedImageComponent(command.imageUrl, command.width, command.height);
        // Rethrows the failure if the component could not be created
        ResultKt.throwOnFailure(result);
        return CollectionsKt.listOf(result);
    }

    @Override
    @WorkerThread
    @Nullable
    public Object loadComponents(@NotNull Context context, @NotNull Continuation<? super List<? extends ImageComponent>> continuation) {
        // The context and continuation go unused by the helper.
        return loadComponents$suspendImpl(this, context, continuation);
    }

}
