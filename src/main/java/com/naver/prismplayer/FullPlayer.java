/*
 * Combines mute control and surface hosting into one player-facing interface.
 */
package com.naver.prismplayer;

public interface FullPlayer extends MuteControl, SurfaceHost {
}
