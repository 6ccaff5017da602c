package com.navercorp.fennonia.collab.base.data;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The list type is exact, unlike the sibling lists' wildcard types.
 */
public final class CollabSimpleList extends AbstractRemoteChange<SERemoteDocumentChangeData> {

    public CollabSimpleList(@NonNull List<SERemoteDocumentChangeData> localChangeList, @NonNull Function0<Unit> callback) {
        super(localChangeList, callback);
    }
}
