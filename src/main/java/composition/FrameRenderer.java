package composition;

import android.graphics.Bitmap;

import frame.Frame;

/**
 * The image of one layer for the output image that ends at timing (ms from the output's start).
 */
public interface FrameRenderer {
    Bitmap render(Frame frame, int timing, int startTime);
}
