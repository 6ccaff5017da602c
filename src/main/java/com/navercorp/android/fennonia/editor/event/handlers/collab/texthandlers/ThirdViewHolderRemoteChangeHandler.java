package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.LinkCardViewHolder;
import app.document.component.MaterialComponent;

import kotlin.jvm.internal.Reflection;

/**
 * Pairs MaterialComponent with LinkCardViewHolder. It accepts every such pair it is offered, with
 * no further condition on their state.
 */
@StabilityInferred(parameters = 1)
public final class ThirdViewHolderRemoteChangeHandler extends TextRemoteChangeHandler<MaterialComponent, LinkCardViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull LinkCardViewHolder viewHolder, @NonNull MaterialComponent component) {
        return true;
    }

    /**
     * Both classes are passed as Kotlin class objects, the form the base constructor takes.
     */
    public ThirdViewHolderRemoteChangeHandler() {
        super(Reflection.getOrCreateKotlinClass(MaterialComponent.class), Reflection.getOrCreateKotlinClass(LinkCardViewHolder.class));
    }
}
