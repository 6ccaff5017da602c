/*
 * Single-method contract for stopping an ongoing operation when asked.
 */
package com.naver.prismplayer.utils;

public interface Cancellable {
    void cancel();
}
