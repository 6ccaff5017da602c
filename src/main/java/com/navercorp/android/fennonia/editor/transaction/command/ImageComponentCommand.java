/*
 * Builds the document component for a single image URL tied to one editor. The override hands
 * itself to a static helper, which asks the shared image component factory for a component from
 * the URL and editor key and returns it wrapped in a one-element list.
 */
package com.navercorp.android.fennonia.editor.transaction.command;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import app.document.component.ImageComponent;

import com.navercorp.android.fennonia.commons.EditorKey;
import com.navercorp.android.fennonia.commons.EditorTarget;
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEImageComponentFactory;

import androidx.annotation.WorkerThread;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EditorTarget
@StabilityInferred(parameters = 1)
public class ImageComponentCommand implements DocumentComponentCommand<ImageComponent> {
    @NotNull
    public final String imageUrl;
    @NotNull
    public final EditorKey editorKey;

    public ImageComponentCommand(@NotNull EditorKey editorKey, @NotNull String imageUrl) {
        this.editorKey = editorKey;
        this.imageUrl = imageUrl;
    }

    @WorkerThread
    public static Object loadComponents$suspendImpl(ImageComponentCommand command, Context context, Continuation<? super List<ImageComponent>> continuation) {
        Object result = SEImageComponentFactory.INSTANCE.createImageComponent(command.imageUrl, command.editorKey);
        // Rethrows the failure if the component could not be created
        ResultKt.throwOnFailure(result);
        return CollectionsKt.listOf(result);
    }

    @Override
    @WorkerThread
    @Nullable
    public Object loadComponents(@NotNull Context context, @NotNull Continuation<? super List<? extends ImageComponent>> continuation) {
        return loadComponents$suspendImpl(this, context, continuation);
    }
}
