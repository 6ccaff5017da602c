/*
 * Keeps a map from component id to RemoteTableCellSelection in a MutableStateFlow and exposes it
 * read-only through state. putComponent swaps in a new map built from the current value, so
 * collectors of state observe each update as a new map value.
 */
package com.navercorp.android.fennonia.editor.viewmodel;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import selection.RemoteTableCellSelection;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

@StabilityInferred(parameters = 0)
public final class ComponentStateStore {

    public static final int $stable = 8;

    @NonNull
    public final MutableStateFlow<Map<Integer, RemoteTableCellSelection>> mutableState;

    @NonNull
    public final StateFlow<Map<Integer, RemoteTableCellSelection>> state;

    public ComponentStateStore() {
        mutableState = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        state = FlowKt.asStateFlow(mutableState);
    }

    @NonNull
    public final StateFlow<Map<Integer, RemoteTableCellSelection>> getState() {
        return state;
    }

    public final void putComponent(int componentId, @NonNull RemoteTableCellSelection state) {
        // MapsKt.plus copies the current map and adds the pair, so an existing entry for the same
        // componentId is overwritten rather than duplicated.
        mutableState.setValue(MapsKt.plus(mutableState.getValue(), TuplesKt.to(componentId, state)));
    }
}
