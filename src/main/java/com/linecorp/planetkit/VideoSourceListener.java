/*
 * Callback interface for a video source: its lifecycle (started, stopped, paused, ended) and
 * changes of frame size, status and format. Every method except onSizeChanged receives the source,
 * and onSizeChanged gets only the width and height.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.video.VideoSource;

/**
 * Listener for video source status
 */
public interface VideoSourceListener {
    void onSizeChanged(int width, int height);

    void onStatusChanged(
            @NonNull VideoSource source,
            @NonNull VideoSource.VideoFrame videoFrame);

    void onFormatChanged(
            @NonNull VideoSource source,
            MediaTrack2.Direction direction);

    void onStarted(@NonNull final VideoSource source);

    void onFrameSizeChanged(@NonNull final VideoSource source, final int width, final int height);

    void onStopped(@NonNull final VideoSource source);

    void onPaused(@NonNull final VideoSource source);

    void onEnded(@NonNull final VideoSource source);
}
