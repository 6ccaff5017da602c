/*
 * Pairs PlacesMapComponent, taken from the fennonia document package rather than app.document,
 * with PlacesMapViewHolder as one remote change handler whose change test always succeeds.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab.texthandlers;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.annotation.NonNull;
import com.navercorp.android.fennonia.document.component.PlacesMapComponent;
import com.navercorp.android.fennonia.editor.viewholder.PlacesMapViewHolder;

import kotlin.jvm.internal.Reflection;

@StabilityInferred(parameters = 1)
public final class PlacesMapRemoteChangeHandler extends TextRemoteChangeHandler<PlacesMapComponent, PlacesMapViewHolder> {
    public static final int STABILITY_FLAG = 0;

    @Override
    public boolean isChanged(@NonNull PlacesMapViewHolder viewHolder, @NonNull PlacesMapComponent component) {
        // No condition is checked, so every map component and view holder pair reports a change.
        return true;
    }

    public PlacesMapRemoteChangeHandler() {
        // Supplies Kotlin class objects for PlacesMapComponent and PlacesMapViewHolder, component
        // first, to the superclass.
        super(Reflection.getOrCreateKotlinClass(PlacesMapComponent.class), Reflection.getOrCreateKotlinClass(PlacesMapViewHolder.class));
    }
}
