/*
 * Pairs ScheduleComponent with ContainerViewHolder as one remote change handler; isChanged reports
 * a change for every schedule component and container view holder combination, regardless of their
 * contents.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.editor.viewholder.ContainerViewHolder;
import app.document.component.ScheduleComponent;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class FifthViewHolderRemoteChangeHandler extends TextRemoteChangeHandler<ScheduleComponent, ContainerViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull ContainerViewHolder viewHolder, @NonNull ScheduleComponent component) {
        // Always true; neither the view holder nor the component is inspected.
        return true;
    }

    public FifthViewHolderRemoteChangeHandler() {
        // The superclass receives the component's Kotlin class first and the view holder's second,
        // as in the other handlers.
        super(Reflection.getOrCreateKotlinClass(ScheduleComponent.class), Reflection.getOrCreateKotlinClass(ContainerViewHolder.class));
    }
}
