/*
 * Pairs FormulaComponent with SingleImageViewHolder as one remote change handler; its change test
 * accepts every formula component and view holder pair it receives, with no check on their state.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.fennonia.core.viewholder.SingleImageViewHolder;
import app.document.component.FormulaComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class CoreViewHolderRemoteChangeHandler extends TextRemoteChangeHandler<FormulaComponent, SingleImageViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull SingleImageViewHolder viewHolder, @NonNull FormulaComponent component) {
        // Both arguments go unread, so the answer is true for any pair.
        return true;
    }

    public CoreViewHolderRemoteChangeHandler() {
        // Supplies the superclass with Kotlin class objects for FormulaComponent and
        // SingleImageViewHolder, in that order.
        super(Reflection.getOrCreateKotlinClass(FormulaComponent.class), Reflection.getOrCreateKotlinClass(SingleImageViewHolder.class));
    }
}
