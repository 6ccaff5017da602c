package app.projection;

import Nullability.NonNull2;
import Nullability.Nullable2;

import android.view.MotionEvent;
import android.view.View;

import com.naver.prismplayer.video.CameraMode;
import com.naver.prismplayer.video.DisplayMode;
import com.naver.prismplayer.video.t_2;

/**
 * Display mode, camera mode, overlay view and config must be non-null; the surface listener and
 * the touch event may be null.
 */
public interface VideoController {
    void setSurfaceCallback(@Nullable2 t_2 listener);

    void setDisplayMode(@NonNull2 DisplayMode mode);

    boolean applyCameraMode(@NonNull2 CameraMode mode);

    void attachOverlay(@NonNull2 View overlayView, @NonNull2 ProjectionConfig config);

    boolean handleTouch(@Nullable2 MotionEvent event);

    boolean isSurfaceReady();

    void pause();

    void resume();

    void release();
}
