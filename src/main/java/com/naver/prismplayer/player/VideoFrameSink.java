/*
 * Receives video frame data as ByteBuffers, updates to width, height and rotation, and a release
 * call.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public interface VideoFrameSink {
    void onSizeChanged(int width, int height, int rotation);
    void onFrame(@NonNull ByteBuffer data);
    void release();
}
