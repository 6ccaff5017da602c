/*
 * Pairs a list of selection changes with a no-argument callback by passing both to
 * AbstractRemoteChange, adding nothing of its own.
 */
package com.navercorp.fennonia.collab.base.data;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CollabItemList extends AbstractRemoteChange<SelectionChange> {

    public CollabItemList(@NonNull List<? extends SelectionChange> localChangeList, @NonNull Function0<Unit> callback) {
        super(localChangeList, callback);
    }
}
