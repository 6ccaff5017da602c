/*
 * Adds a readable and writable mute flag on top of MediaProvider.
 */
package com.naver.prismplayer;

public interface MuteControl extends MediaProvider {
    boolean isMuted();

    void setMuted(boolean enable);
}
