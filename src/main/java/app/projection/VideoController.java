/*
 * Declares the operations a video view exposes: surface callback registration, display and camera
 * mode changes, an overlay attached with a ProjectionConfig, touch handling, surface readiness,
 * and pause, resume and release.
 */
package app.projection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.MotionEvent;
import android.view.View;

import com.naver.prismplayer.video.CameraMode;
import com.naver.prismplayer.video.DisplayMode;
import com.naver.prismplayer.video.VideoSurfaceListener;

public interface VideoController {
    void setSurfaceCallback(@Nullable VideoSurfaceListener listener);

    void setDisplayMode(@NonNull DisplayMode mode);

    boolean applyCameraMode(@NonNull CameraMode mode);

    void attachOverlay(@NonNull View overlayView, @NonNull ProjectionConfig config);

    boolean handleTouch(@Nullable MotionEvent event);

    boolean isSurfaceReady();

    void pause();

    void resume();

    void release();
}
