/*
 * Pairs OembedComponent with OEmbedViewHolder as one remote change handler; isChanged is
 * unconditional, so each embed component and view holder pair is treated as changed.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.OEmbedViewHolder;
import app.document.component.OembedComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class FourthViewHolderRemoteChangeHandler extends TextRemoteChangeHandler<OembedComponent, OEmbedViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull OEmbedViewHolder viewHolder, @NonNull OembedComponent component) {
        // Ignores both arguments and answers true every time.
        return true;
    }

    public FourthViewHolderRemoteChangeHandler() {
        // Gives the superclass the Kotlin classes of OembedComponent and OEmbedViewHolder, in
        // component, view holder order.
        super(Reflection.getOrCreateKotlinClass(OembedComponent.class), Reflection.getOrCreateKotlinClass(OEmbedViewHolder.class));
    }
}
