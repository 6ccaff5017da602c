/*
 * Scales a layer's place and size by the output scale and makes every bitmap the frame holds at
 * exactly that size. A static layer becomes a Frame. A layer with GIF data becomes a GifFrame,
 * decoded image by image with Glide's decoder, and each image's delay is kept at the same index as
 * its bitmap. A GIF that can't be read, has no images or yields a null image throws
 * FAILED_TO_COMPOSITE_IMAGE instead of giving a partial frame.
 */
package converter;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.naver.mei.sdk.core.image.meta.Composable;
import com.naver.mei.sdk.error.MeiSDKErrorType;
import com.naver.mei.sdk.error.MeiSDKException;

import frame.Frame;
import frame.GifFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a layer into a frame at the output's scale (output width / original base width): place and
 * size scaled, images scaled to the new size; a GIF layer is decoded into its images and delays.
 */
public class FrameConverter {

    public final double scale;

    public FrameConverter(double scale) {
        this.scale = scale;
    }

    public Frame convert(Composable composable) {
        // Position and size are rounded, not truncated: with scale 0.5 a left of 25 becomes 12.5
        // and then 13.
        int left = (int) Math.round(composable.left * scale);
        int top = (int) Math.round(composable.top * scale);
        // The floor of 1 keeps tiny layers drawable: width 1 at scale 0.3 rounds to 0 and is
        // raised to 1, since createScaledBitmap rejects a zero size.
        int width = Math.max(1, (int) Math.round(composable.width * scale));
        int height = Math.max(1, (int) Math.round(composable.height * scale));
        if (composable.gifData == null) {
            return new Frame(scaled(composable.bitmap, width, height), left, top, width, height, composable.rotation);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        if (decoder.read(composable.gifData) != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            throw new MeiSDKException(MeiSDKErrorType.FAILED_TO_COMPOSITE_IMAGE);
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        List<Integer> delays = new ArrayList<>();
        // The decoder starts before its first image, so advance moves it to image i, and
        // getDelay(i) reads that same image's delay.
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap next = decoder.getNextFrame();
            if (next == null) {
                throw new MeiSDKException(MeiSDKErrorType.FAILED_TO_COMPOSITE_IMAGE);
            }
            bitmaps.add(scaled(next, width, height));
            delays.add(decoder.getDelay(i));
        }
        // Clearing happens only after every image has been copied into its own scaled bitmap.
        decoder.clear();
        return new GifFrame(bitmaps, delays, left, top, width, height, composable.rotation);
    }

    private static Bitmap scaled(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return its input unchanged when the size already matches; copying
        // then keeps the frame from sharing the caller's or the decoder's bitmap.
        return scaled == bitmap ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : scaled;
    }
}
