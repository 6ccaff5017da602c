/*
 * Pending focus request that fires when a focus is lost. It registers itself with PlayerFocus in
 * its constructor. It fires from onFocusLost when no target is set or when the lost focus equals
 * the target. It unregisters on cancel or release, and onRange and onFocusChanged keep the
 * interface defaults.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * targetFocus 가 null인 경우 첫번째 focus를 받은 경우 fire됨
 */
public final class FocusRequestOnce extends PendingFocusRequest implements PlayerFocus.FocusObserver {
    @Nullable
    public final Integer requestedFocus;

    public FocusRequestOnce(@Nullable Integer targetFocus) {
        this.requestedFocus = targetFocus;

        PlayerFocus.addObserver(this);
    }

    @NonNull
    @Override
    public String toString() {
        String focus = requestedFocus != null
                ? PriorityFormatter.format(requestedFocus)
                : "any";
        return "requestFocus=" + focus;
    }

    @Override
    public void onRange(int min, int max) {
        PlayerFocus.FocusObserver.super.onRange(min, max);
    }

    @Override
    public void onFocusChanged(int focus) {
        PlayerFocus.FocusObserver.super.onFocusChanged(focus);
    }

    @Override
    public void onFocusLost(int prevFocus) {
        // A null target matches any lost focus. Otherwise equals compares the boxed target with
        // the autoboxed prevFocus by value, so target 3 fires only when prevFocus is 3.
        if (requestedFocus == null || (requestedFocus != null && requestedFocus.equals(prevFocus))) {
            fire();
        }
    }

    @Override
    public void cancel() {
        PlayerFocus.removeObserver(this);
    }

    @Override
    public void onReleased() {
        PlayerFocus.removeObserver(this);
    }
}
