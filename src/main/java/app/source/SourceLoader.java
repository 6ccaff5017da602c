package app.source;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;

import com.navercorp.android.vgx.lib.filter.VgxFilter;

import app.effects.EffectPipeline;
import app.gl2.BitmapSource;
import app.gl2.CameraPreview;
import app.gl2.RenderNode;
import app.gl2.Sprite2;

/**
 * Holds the VGX renderer's current frame source, a bitmap/uri image (BitmapSource) or the camera
 * preview (CameraPreview), switching between them as the renderer loads one or the other, and copies
 * the source's frame into the renderer's first filter buffer. Every call runs on the render thread.
 */
public class SourceLoader {
    public EffectPipeline effects;
    public RenderNode source;
    public int width;
    public int height;
    public VgxFilter copyFilter;

    public void setEffects(EffectPipeline effects) {
        this.effects = effects;
        if (source != null) {
            source.context = effects;
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void loadBitmap(Bitmap bitmap, boolean isYuvFormat) {
        bitmapSource().setBitmap(bitmap, false);
    }

    public void loadUri(Uri uri) {
        bitmapSource().setUri(uri);
    }

    /**
     * Loads the image within this call instead of at the next frame.
     */
    public void loadUriNow(Uri uri) {
        bitmapSource().setUri(uri);
        source.onDraw();
    }

    /**
     * Switches to the camera preview: the camera with the given id, its frames reported to the
     * listener, the preview turned by the given degrees.
     */
    public void captureFrame(int cameraId, SurfaceTexture.OnFrameAvailableListener listener, int orientation) {
        if (!(source instanceof CameraPreview)) {
            replace(new CameraPreview(effects));
        }
        ((CameraPreview) source).configure(cameraId, listener, orientation);
    }

    /**
     * Lets the source do its pending work (decode, upload, camera frame) for this frame.
     */
    public void beginFrame() {
        if (source != null) {
            source.onDraw();
        }
    }

    /**
     * The source's frame, or null before anything was loaded.
     */
    public Sprite2 getSprite() {
        return source != null ? source.output : null;
    }

    /**
     * Draws the source's frame into the target (the first buffer of the renderer's filter chain).
     */
    public void setSprite(Sprite2 target) {
        Sprite2 frame = getSprite();
        if (frame == null || !frame.isValid()) {
            return;
        }
        if (copyFilter == null) {
            copyFilter = new VgxFilter();
            copyFilter.create(effects);
        }
        copyFilter.drawFrame(target, frame, target.getBounds());
    }

    /**
     * The frame's copy pass is done; its program is kept for the next frame.
     */
    public void endFrame() {
    }

    /**
     * The GL context goes away: the source gives up its GL objects (and the camera).
     */
    public void pause() {
        if (source != null) {
            source.onDetach();
        }
        if (copyFilter != null) {
            copyFilter.release();
            copyFilter = null;
        }
    }

    /**
     * The GL context is back: the source loads its image (or camera) again.
     */
    public void resume() {
        if (source != null) {
            source.onResume();
        }
    }

    /**
     * The renderer is done with sources: the current one gives up its GL objects and is dropped.
     */
    public void release() {
        pause();
        source = null;
    }

    private BitmapSource bitmapSource() {
        if (!(source instanceof BitmapSource)) {
            replace(new BitmapSource(effects));
        }
        return (BitmapSource) source;
    }

    private void replace(RenderNode next) {
        if (source != null) {
            source.onDetach();
        }
        source = next;
        source.onAttach();
    }
}
