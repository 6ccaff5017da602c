package com.navercorp.fennonia.collab.base.data;

import Nullability.NonNull2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Selection changes paired with a callback. This accepts lists of any SelectionChange subtype.
 */
public final class CollabItemList extends AbstractRemoteChange<SelectionChange> {

    public CollabItemList(@NonNull2 List<? extends SelectionChange> localChangeList, @NonNull2 Function0<Unit> callback) {
        super(localChangeList, callback);
    }
}
