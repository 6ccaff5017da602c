package capture;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.Looper;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.vfx.render.RenderTarget2;
import options.CaptureFormat;

/**
 * A one-shot request to read the current source texture of a VFX view back into a bitmap, made by
 * VfxRenderer.requestCapture and run on the GL thread at the next frame. The bitmap goes to the listener
 * on that thread, or, when async, on the main thread.
 */
public class ScreenCapture {
    public final int format;
    public final int quality;
    public final int compression;
    public final CaptureFormat listener;
    public final boolean async;

    public ScreenCapture(int format, int quality, int compression, CaptureFormat listener, boolean async) {
        this.format = format;
        this.quality = quality;
        this.compression = compression;
        this.listener = listener;
        this.async = async;
    }

    public boolean isAsync() {
        return async;
    }

    public void capture(RenderEngine2 engine, RenderTarget2 source) {
        Bitmap bitmap = read(source);
        if (listener != null) {
            listener.onCaptured(bitmap);
        }
    }

    public void captureAsync(RenderEngine2 engine, RenderTarget2 source) {
        final Bitmap bitmap = read(source);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCaptured(bitmap));
        }
    }

    /**
     * The texture's pixels (RGBA rows as GL reads them), or null when the texture is not ready.
     */
    public static Bitmap read(RenderTarget2 source) {
        if (source == null || !source.isReady()) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        source.readPixels(pixels);
        pixels.rewind();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);
        return bitmap;
    }

    /**
     * The faces found in a captured frame, at most maxFaces of them (the image editor's face mosaic).
     * A face's box is two eye distances wide and two and a half high around the point between the eyes.
     */
    public static List<FaceRect> findFaces(Bitmap frame, int maxFaces) {
        List<FaceRect> result = new ArrayList<>();
        if (frame == null || maxFaces <= 0) {
            return result;
        }
        // The detector takes RGB 565 pixels and an even width.
        int width = frame.getWidth() & ~1;
        Bitmap pixels = Bitmap.createBitmap(frame, 0, 0, width, frame.getHeight()).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[maxFaces];
        int count = new FaceDetector(width, frame.getHeight(), maxFaces).findFaces(pixels, faces);
        PointF eyes = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(eyes);
            float distance = faces[i].eyesDistance();
            result.add(new FaceRect(new RectF(eyes.x - distance, eyes.y - distance, eyes.x + distance, eyes.y + distance * 1.5f)));
        }
        pixels.recycle();
        return result;
    }

    /**
     * Receives the faces found in a captured frame.
     */
    public interface FaceListener {
        void onFacesFound(List<FaceRect> faces);
    }

    /**
     * One face found in a captured frame, in the frame's pixels.
     */
    public static class FaceRect {
        private final RectF bounds;

        public FaceRect(RectF bounds) {
            this.bounds = bounds;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
