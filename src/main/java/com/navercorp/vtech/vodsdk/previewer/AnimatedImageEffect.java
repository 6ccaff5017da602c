/*
 * Plays a sequence of image frames as a layer: FrameDecoder tracks which frame of a
 * GifPlaybackSource is current for a given time, and the effect decodes that frame into a single
 * texture that it draws through a TextureEffect. initialize must run first, because it builds the
 * texture and shader program that update and draw use. Seeks may be requested from any thread
 * through the filter control or the static seek; they wait in an atomic slot and are applied on
 * the next update, which then reuploads the frame. Otherwise update uploads only when the decoder
 * reports that the frame index moved.
 */
package com.navercorp.vtech.vodsdk.previewer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.vodsdk.filter.engine.IFilterControl;
import com.navercorp.vtech.vodsdk.renderengine.FrameBuffer;
import com.navercorp.vtech.vodsdk.renderengine.Matrix;
import com.navercorp.vtech.vodsdk.renderengine.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A layer that plays a sequence of image frames. A decoded frame is uploaded to its texture only
 * when the current frame index changes or a seek was applied.
 */
public class AnimatedImageEffect extends LayerFilter {
    private static final String TAG = "g0";

    /**
     * Only records the request; the decoder itself changes on the next update.
     */
    public static void seek(final AnimatedImageEffect effect, final long fromTimeMs, final long toTimeMs) {
        effect.requestSeek(fromTimeMs, toTimeMs);
    }

    private final Matrix identity = Matrix.identity();
    /**
     * Holds at most one pending seek: a newer request replaces one not yet applied, and update
     * takes and clears it atomically.
     */
    private final AtomicReference<SeekRequest> pendingSeek = new AtomicReference<>();
    private final ImageFilterControl filterControl;
    private final FrameDecoder decoder;
    private Texture texture;
    private TextureEffect textureProgram;

    /**
     * Keeps the current frame index and the time that frame began, on the source's clock; reset
     * puts them back to the source start time and frame 0.
     */
    public static final class FrameDecoder {
        private final GifPlaybackSource source;
        private long frameTime;
        private int frameIndex;

        public FrameDecoder(final GifPlaybackSource source) {
            this.source = source;
            this.reset();
        }

        public Bitmap decodeCurrentFrame() throws IOException {
            Uri frameUri = source.getFrame(frameIndex).getImagePathUri();
            Bitmap result;
            // try-with-resources closes the stream even when decoding throws.
            try(InputStream is = PrismFileManager.openInputStream(frameUri)) {
                result = BitmapFactory.decodeStream(is);
            }
            // BitmapFactory returns null rather than throwing when the bytes are not a decodable
            // image, so that case becomes an exception that names the URI.
            if(result == null) {
                throw new RuntimeException(AnimatedImageEffect.TAG + " : could not be decoded frame. " +  frameUri);
            }
            return result;
        }

        /**
         * Returns true when the frame index may have changed, which tells the caller to reupload.
         */
        public boolean advanceTo(final long timeMs) {
            // Time went backwards: restart from the first frame, which always needs a reupload.
            if (frameTime > timeMs) {
                this.reset();
                this.advanceFrames(timeMs);
                return true;
            }
            return this.advanceFrames(timeMs);
        }

        private void reset() {
            frameTime = source.getStartTime();
            frameIndex = 0;
        }

        public void seek(final long fromTimeMs, final long toTimeMs) {
            // The source bounds change before reset, so reset reads the new start time.
            source.setStartTime(fromTimeMs);
            source.setDuration(toTimeMs);
            this.reset();
        }

        private boolean advanceFrames(final long timeMs) {
            boolean frameSkipped = false;
            // Steps forward while the current frame ends at or before the target, capped at the
            // source end time, and wraps the index modulo the frame count. Example: 100 ms delays,
            // start 0, target 250 gives frameTime 200, index 2, and returns true; target 50
            // changes nothing and returns false.
            while (frameTime + source.getFrame(frameIndex).getDelayMs() <= Math.min(timeMs, source.getEndTime())) {
                frameTime += source.getFrame(frameIndex).getDelayMs();
                frameIndex = (frameIndex + 1) % source.getFrameCount();
                frameSkipped = true;
            }
            return frameSkipped;
        }
    }

    public static final class ImageFilterControl extends LayerFilter.LayerFilterControl {

        /**
         * Weak, so the control does not keep the effect alive; once the effect is collected, seeks
         * are ignored.
         */
        private WeakReference<AnimatedImageEffect> ownerRef;

        public ImageFilterControl(final AnimatedImageEffect owner) {
            super(owner);
            ownerRef = new WeakReference<>(owner);
        }


        public void seek(final long fromTimeMs, final long toTimeMs) {
            AnimatedImageEffect owner = ownerRef.get();
            if (owner != null) {
                AnimatedImageEffect.seek(owner, fromTimeMs, toTimeMs);
            }
        }

    }

    /**
     * Immutable bounds, later passed to FrameDecoder.seek as the start time and the duration.
     */
    public static class SeekRequest {
        private final long fromTime;
        private final long toTime;

        public SeekRequest(long fromTime, long toTime) {
            this.fromTime = fromTime;
            this.toTime = toTime;
        }

        public static long getFromTime(SeekRequest req) {
            return req.fromTime;
        }

        public static long getToTime(SeekRequest reg) {
            return reg.toTime;
        }
    }
    public AnimatedImageEffect(final GifPlaybackSource source, final LayerRenderer renderer) {
        super(renderer);
        this.decoder = new FrameDecoder(source);
        this.filterControl = new ImageFilterControl(this);
    }

    private void uploadCurrentFrame() {
        Bitmap frameBitmap;
        try {
            frameBitmap = decoder.decodeCurrentFrame();
        } catch (IOException e) {
            throw new RuntimeException("ImageDecoder can't decode current frame bitmap", e);
        }
        // The bitmap is recycled right after the texture receives it and is not used again.
        texture.setData(frameBitmap);
        frameBitmap.recycle();
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public IFilterControl getFilterControl() {
        return filterControl;
    }

    @Override
    public void initialize(final FrameBuffer previousOutput) {
        super.initialize(previousOutput);

        // The decoder was reset in its constructor, so frame 0 is decoded here to create the
        // texture that uploadCurrentFrame later refills in place.
        textureProgram = new TextureEffect(Texture.Type.TEXTURE_2D);

        Bitmap frameBitmap;
        try {
            frameBitmap = decoder.decodeCurrentFrame();
        } catch (IOException e) {
            throw new RuntimeException("ImageDecoder can't decode current frame bitmap", e);
        }
        texture = Texture.create(frameBitmap);
        frameBitmap.recycle();
    }

    @Override
    public void release() {
        // Each resource is null-checked and then cleared, so a second release, or one before
        // initialize, skips it.
        if (textureProgram != null) {
            textureProgram.release();
            textureProgram = null;
        }
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    @Override
    public void update(final FrameBuffer previousOutput, final long globalTimeMs, final long frameTimeUs) {
        super.update(previousOutput, globalTimeMs, frameTimeUs);

        final SeekRequest seek = pendingSeek.getAndSet(null);
        if (seek != null) {
            decoder.seek(SeekRequest.getFromTime(seek), SeekRequest.getToTime(seek));
        }

        // frameTimeUs becomes whole milliseconds by truncation. A seek forces an upload even when
        // advanceTo reports no step, because reset moved the index back to frame 0.
        if (decoder.advanceTo(frameTimeUs / 1000) || seek != null) {
            uploadCurrentFrame();
        }
    }

    @Override
    public void draw(final Matrix projection, final QuadGeometry quad, float transitionFactor) {
        // Texture coordinates pass through the identity matrix, and transitionFactor is used as
        // the shader opacity.
        textureProgram.draw(projection, quad.getVertexBuffer(), 0, quad.getVertexCount(), quad.getCoordsPerVertex(), quad.getVertexStride(),
                identity, quad.getTexCoordBuffer(), texture, quad.getTexCoordStride(), transitionFactor);
    }

    private void requestSeek(final long fromTimeMs, final long toTimeMs) {
        SeekRequest req = new SeekRequest(fromTimeMs, toTimeMs);
        pendingSeek.set(req);
    }
}
