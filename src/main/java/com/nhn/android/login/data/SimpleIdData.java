package com.nhn.android.login.data;

/**
 * One row of the saved-id list.
 */
public class SimpleIdData {
    public final String id;
    /** The id is one the server marked confidential. */
    public final boolean hasConfidentId;
    /** The id is the one signed in. */
    public final boolean isEffectiveId;

    public SimpleIdData(String id, boolean hasConfidentId, boolean isEffectiveId) {
        this.id = id;
        this.hasConfidentId = hasConfidentId;
        this.isEffectiveId = isEffectiveId;
    }
}
