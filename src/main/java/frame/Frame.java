package frame;

import android.graphics.Bitmap;

/**
 * A layer ready to draw: its still image at the output's scale and where it stands on the output
 * canvas (rotation in degrees, about its centre).
 */
public class Frame {

    public final Bitmap bitmap;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final float rotation;

    public Frame(Bitmap bitmap, int left, int top, int width, int height, float rotation) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
