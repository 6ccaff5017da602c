/*
 * Rebases a non-ad event snippet onto a clip range by copying it with the range start and a
 * reserved value, shifting the position only while the player is active.
 */
package com.naver.prismplayer.analytics;

import com.naver.prismplayer.ClipRange;
import com.naver.prismplayer.player.PrismPlayer;

import kotlin.collections.ArraysKt;

public final class AnalyticsUtilsKt {
    public static final EventSnippet applyProgress(EventSnippet $receiver, ClipRange progress, long reserved) {
	return computeProgress($receiver, progress, reserved);
    }
    
    public static final EventSnippet computeProgress(EventSnippet $receiver, ClipRange progress, long reserved) {
    	// Ad snippets are returned unchanged.
    	if ($receiver.isAd()) return $receiver;
    	// Example: PAUSED at position 5000 with range start 60000 yields 65000; in any state other
    	// than PLAYING, BUFFERING or PAUSED the position is kept.
    	return EventSnippet.copy$default($receiver, null, null, null, null, null, progress.getStart(), 0L, 0L, 0L, reserved, (ArraysKt.contains(new PrismPlayer.State[]{PrismPlayer.State.PLAYING, PrismPlayer.State.BUFFERING, PrismPlayer.State.PAUSED}, $receiver.getPlayerState()) ? $receiver.getPosition() + progress.getStart() : $receiver.getPosition()), 0L, 0L, 0L, null, null, null, null, null, null, null, null, false, null, null, false, null, null, null, null, null, null, 0, 0, 0, null, null, false, 0, null, 0L, null, null, false, 0, null, null, false, false, 0L, 0L, 0L, -1569, 1048575, null);
    }
}
