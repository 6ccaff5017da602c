/*
 * Tracks focus requests for one player. Each DefaultPlayerFocus is added with a priority, can be
 * looked up by type, removed or cleared. The manager also exposes the current focus, the player,
 * the mute setting and a focus listener.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public interface PlayerFocusManager {
    int getPriority();
    @Nullable
    PrismPlayer getPlayer();
    void setPlayer(@Nullable PrismPlayer prismPlayer);

    @Nullable
    PlayerFocus getFocus();

    int getFocusCount();
    @NonNull 
    Set<Integer> getFocusTypes();
    @Nullable
    PlayerFocus get(int type);
    boolean hasRequest(@NonNull DefaultPlayerFocus focus);
    void addRequest(@NonNull DefaultPlayerFocus focus, int priority);
    void removeRequest(@NonNull DefaultPlayerFocus focus);
    void clear();
    boolean isActive();

    void setMuted(boolean v);
    @Nullable
    PlayerFocus.FocusObserver getFocusListener();
    void setFocusListener(@Nullable PlayerFocus.FocusObserver observer);

    @NonNull 
    String getName();

    public static final class PlayerFocusManagerDefaults {
        /**
         * Returns the current focus's priority, or Integer.MAX_VALUE when there is no focus.
         * PriorityFormatter prints that value as EMPTY.
         */
        public static int getFocusPriority(@NonNull PlayerFocusManager playerFocusManager) {
            PlayerFocus focus = playerFocusManager.getFocus();
            return focus != null ? focus.getPriority() : Integer.MAX_VALUE;
        }

        public static void onNoFocus(@NonNull PlayerFocusManager playerFocusManager) {
        }
    }
}
