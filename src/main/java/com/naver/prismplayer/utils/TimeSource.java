/*
 * Supplies an elapsed-time reading and a wall-clock reading, both in milliseconds.
 */
package com.naver.prismplayer.utils;

public interface TimeSource {
    long getElapsedMillis();

    long getWallClockMillis();
}
