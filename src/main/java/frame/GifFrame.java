package frame;

import android.graphics.Bitmap;

import java.util.List;

/**
 * An animated layer: its decoded images (at the output's scale) with each one's display time in
 * ms. It loops; its still image (Frame.bitmap) is the first image.
 */
public class GifFrame extends Frame {

    public final List<Bitmap> bitmaps;
    public final List<Integer> delays;
    public final int duration;

    public GifFrame(List<Bitmap> bitmaps, List<Integer> delays, int left, int top, int width, int height,
                    float rotation) {
        super(bitmaps.get(0), left, top, width, height, rotation);
        this.bitmaps = bitmaps;
        this.delays = delays;
        int sum = 0;
        for (int delay : delays) {
            sum += delay;
        }
        this.duration = sum;
    }

    /**
     * The image shown at time ms of the loop: image i covers (start, end], so at the moment one
     * image ends it is still the one shown, and time 0 shows the first.
     */
    public Bitmap bitmapAt(int time) {
        if (duration <= 0 || time <= 0) {
            return bitmaps.get(0);
        }
        int t = time % duration;
        if (t == 0) {
            return bitmaps.get(bitmaps.size() - 1);
        }
        int end = 0;
        for (int i = 0; i < delays.size(); i++) {
            end += delays.get(i);
            if (t <= end) {
                return bitmaps.get(i);
            }
        }
        return bitmaps.get(bitmaps.size() - 1);
    }
}
