package com.navercorp.fennonia.collab.base.data;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The list type is exact, so a list of a RemoteDocumentChangeData subtype will not compile here,
 * unlike the sibling lists.
 */
public final class CollabSimpleList extends AbstractRemoteChange<RemoteDocumentChangeData> {

    public CollabSimpleList(@NonNull List<RemoteDocumentChangeData> localChangeList, @NonNull Function0<Unit> callback) {
        super(localChangeList, callback);
    }
}
