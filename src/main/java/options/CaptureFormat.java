package options;

import android.graphics.Bitmap;

/**
 * Receives the bitmap read back from the VFX view by a capture request (null when nothing could be read).
 */
public interface CaptureFormat {
    void onCaptured(Bitmap bitmap);
}
