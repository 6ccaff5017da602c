/*
 * Counterpart of the gained request that fires once the target priority no longer holds focus.
 * onStarted fires at once when the target differs from the current priority in PlayerFocus.
 * Otherwise it registers and waits until onRange reports the target as its max. cancel and release
 * unregister it.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FocusRequestWhileLost extends PendingFocusRequest implements PlayerFocus.FocusObserver {
    public int focusType;

    public FocusRequestWhileLost(@Nullable Integer focusType) {
        // Integer.MAX_VALUE means no target yet. onStarted replaces it with its own argument.
        this.focusType = focusType != null ? focusType : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public String toString() {
        return "lostFocus=" + PriorityFormatter.format(focusType);
    }

    @Override
    public void onRange(int min, int max) {
        // Checks max, where the gained variant checks min. With target 5, an onRange call with min
        // 2 and max 5 fires the request.
        if (max == focusType) {
            fire();
        }
    }

    @Override
    public void onFocusChanged(int focus) {
        PlayerFocus.FocusObserver.super.onFocusChanged(focus);
    }

    @Override
    public void onFocusLost(int prevFocus) {
        PlayerFocus.FocusObserver.super.onFocusLost(prevFocus);
    }

    @Override
    public void onStarted(int newFocus) {
        if (focusType == Integer.MAX_VALUE) {
            focusType = newFocus;
        }
        if (focusType != PlayerFocus.getCurrentPriority()) {
            fire();
        } else {
            PlayerFocus.addObserver(this);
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
