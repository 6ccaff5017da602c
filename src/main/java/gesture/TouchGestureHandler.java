package gesture;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * A gesture that the image editor's sub-menus feed with the touches on the preview.
 */
public interface TouchGestureHandler {
    void handleTouchEvent(@NonNull MotionEvent event);

    /** The handler hears no more touches after this. */
    void release();
}
