package com.naver.prismplayer.player;

import Nullability.NonNull2;
import Nullability.Nullable2;

import java.util.Set;

public interface PlayerFocusManager {
    int getPriority();
    @Nullable2
    PrismPlayer getPlayer();
    void setPlayer(@Nullable2 PrismPlayer prismPlayer);

    @Nullable2
    PlayerFocus getFocus();

    int getFocusCount();
    @NonNull2 
    Set<Integer> getFocusTypes();
    @Nullable2
    PlayerFocus get(int type);
    boolean hasRequest(@NonNull2 DefaultPlayerFocus focus);
    /**
     * The priority is passed separately from the focus object.
     */
    void addRequest(@NonNull2 DefaultPlayerFocus focus, int priority);
    void removeRequest(@NonNull2 DefaultPlayerFocus focus);
    void clear();
    boolean isActive();

    void setMuted(boolean v);
    @Nullable2
    PlayerFocus.FocusObserver getFocusListener();
    void setFocusListener(@Nullable2 PlayerFocus.FocusObserver observer);

    @NonNull2 
    String getName();

    public static final class PlayerFocusManagerDefaults {
        public static int getFocusPriority(@NonNull2 PlayerFocusManager playerFocusManager) {
            PlayerFocus focus = playerFocusManager.getFocus();
            // With no current focus the priority is Integer.MAX_VALUE, which PriorityFormatter
            // prints as EMPTY.
            return focus != null ? focus.getPriority() : Integer.MAX_VALUE;
        }

        /**
         * Default implementation does nothing.
         */
        public static void onNoFocus(@NonNull2 PlayerFocusManager playerFocusManager) {
        }
    }
}
