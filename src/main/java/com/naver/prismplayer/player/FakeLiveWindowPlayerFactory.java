/*
 * Wraps an existing player in a FakeLiveWindowPlayer with the given live window range and returns
 * it typed as Player.
 */
package com.naver.prismplayer.player;

import kotlin.ranges.LongRange;

public final class FakeLiveWindowPlayerFactory {
    public final static Player createFakeLiveWindowPlayer(Player player, LongRange liveWindow) {
        return (Player)(new FakeLiveWindowPlayer(player, liveWindow));
    }

    /**
     * When bit 1 of whichParams is set, the given liveWindow is replaced by the range
     * 120000..120000 before delegating. obj is not used.
     */
    public static Player createFakeLiveWindowPlayer(Player player, LongRange liveWindow, int whichParams, Object obj) {
        if ((whichParams & 1)!= 0) {
            liveWindow = new LongRange(120000L, 120000L);
        }
        return createFakeLiveWindowPlayer(player, liveWindow);
    }
}
