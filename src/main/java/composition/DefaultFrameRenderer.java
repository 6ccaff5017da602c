package composition;

import android.graphics.Bitmap;

import frame.Frame;
import frame.GifFrame;

/**
 * A still layer gives its image; an animated one the image it shows at startTime + timing.
 */
public class DefaultFrameRenderer implements FrameRenderer {
    @Override
    public Bitmap render(Frame frame, int timing, int startTime) {
        if (frame instanceof GifFrame) {
            return ((GifFrame) frame).bitmapAt(startTime + timing);
        }
        return frame.bitmap;
    }
}
