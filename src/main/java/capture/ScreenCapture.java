package capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.nio.ByteBuffer;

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
}
