/*
 * Pairs HorizontalLineComponent with PlaceholderViewHolder as one remote change handler; isChanged
 * returns true for each pair it is given, so line components are never skipped as unchanged.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.PlaceholderViewHolder;
import app.document.component.HorizontalLineComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class SecondViewHolderRemoteChangeHandler extends TextRemoteChangeHandler<HorizontalLineComponent, PlaceholderViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull PlaceholderViewHolder viewHolder, @NonNull HorizontalLineComponent component) {
        // Neither argument is read; the answer is fixed at true.
        return true;
    }

    public SecondViewHolderRemoteChangeHandler() {
        // The superclass gets Kotlin class objects for HorizontalLineComponent and then
        // PlaceholderViewHolder.
        super(Reflection.getOrCreateKotlinClass(HorizontalLineComponent.class), Reflection.getOrCreateKotlinClass(PlaceholderViewHolder.class));
    }
}
