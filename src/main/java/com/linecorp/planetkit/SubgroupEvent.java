package com.linecorp.planetkit;

/**
 * Subgroup related events with their native codes.
 */
public enum SubgroupEvent {

    PLAY_RAW_VIDEO(3),

    SUBGROUP_CHANGED(4);

    /**
     * This is the native value, not the ordinal. For example, PLAY_RAW_VIDEO is 3.
     */
    public final int code;

    SubgroupEvent(int code) {
        this.code = code;
    }
}
