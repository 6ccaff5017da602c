/*
 * Immutable holder pairing an int type with a subgroup event and a call event.
 */
package com.linecorp.planetkit;

public final class VideoEvent {
    public final int type;
    public final com.linecorp.planetkit.SubgroupEvent subgroupEvent;
    public final com.linecorp.planetkit.Event callEvent;

    public VideoEvent(int type, com.linecorp.planetkit.SubgroupEvent subgroupEvent, com.linecorp.planetkit.Event callEvent) {
        this.type = type;
        this.subgroupEvent = subgroupEvent;
        this.callEvent = callEvent;
    }

    @Override
    @androidx.annotation.NonNull
    public final String toString() {
        // The text shows type and subgroupEvent only; callEvent is left out.
        return com.linecorp.planetkit.StringBuilders.create("VideoEvent[").append(this.type).append(", ").append(this.subgroupEvent).append(",]").toString();
    }
}
