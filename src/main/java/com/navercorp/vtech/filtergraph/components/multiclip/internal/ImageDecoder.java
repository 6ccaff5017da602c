/*
 * Shows a still image as a video stream. The image is decoded once into a bitmap. The frame size
 * and a drawing matrix are derived from its EXIF orientation, and the bitmap is drawn onto a
 * Surface over the given SurfaceTexture. receiveFrame emits data-less surface frames at 30 per
 * second, with pts offset by the clip entry's start. Closing a frame calls drawBitmap, which
 * repaints only while needsRedraw is set; the flag starts true and seekTo sets it again. Otherwise
 * drawBitmap posts the surface without drawing.
 */
package com.navercorp.vtech.filtergraph.components.multiclip.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.view.Surface;

import com.navercorp.vtech.filemanager.PrismFileManager;
import com.navercorp.vtech.media.codec.Frame;
import com.navercorp.vtech.media.codec.FrameInfo;
import com.navercorp.vtech.vodsdk.previewer.ExifOrientation;
import com.navercorp.vtech.vodsdk.previewer.Timeline;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

class ImageDecoder implements EditorDecoder {
    /**
     * Skip callback: skipping a frame causes no drawing.
     */
    private static final Runnable NO_OP = new Runnable() {
        @Override public void run() {}
    };
    /**
     * Used as the dirty region when nothing needs repainting.
     */
    private static final Rect EMPTY_RECT = new Rect();

    public ImageDecoder(ClipSession source, SurfaceTexture surfaceTexture) {
        if (!source.isImageSource()) {
            throw new IllegalArgumentException();
        }
        this.source = source;

        Uri imageUri = source.buildClip().getSource();
        this.options = new BitmapFactory.Options();
        // Try-with-resources closes the stream; an IOException from opening, decoding or reading
        // EXIF is rethrown as IllegalArgumentException.
        try (InputStream stream = PrismFileManager.openInputStream(imageUri)) {
            this.bitmap = BitmapFactory.decodeStream(stream, null, options);

            var width = bitmap.getWidth();
            var height = bitmap.getHeight();

            var orientation = ExifOrientation.readOrientation(imageUri);

            var frameWidth = width;
            var frameHeight = height;

            // For orientations reported as rotated, width and height swap; a 4000x3000 bitmap then
            // gives a 3000x4000 frame.
            if (ExifOrientation.isRotatedOrientation(orientation)) {
                frameWidth = height;
                frameHeight = width;
            }

            // Transform order: move the bitmap centre to the origin, rotate, then move to the
            // frame centre. For 4000x3000 rotated, that is a shift of (-2000,-1500), then the
            // rotation, then a shift of (+1500,+2000).
            var matrix = ExifOrientation.createRotationMatrix(orientation);
            matrix.preTranslate(-width / 2f, -height / 2f);
            matrix.postTranslate(frameWidth / 2f, frameHeight / 2f);
            this.matrix = matrix;
            this.frameInfo = createFrameInfo(frameWidth, frameHeight);
            // Sizes the texture's buffers to the oriented frame, so the transformed bitmap fills
            // them.
            surfaceTexture.setDefaultBufferSize(frameWidth, frameHeight);
            this.surface = new Surface(surfaceTexture);
        } catch (IOException e) {
            throw new IllegalArgumentException("an error has occurred while reading the EXIF data of file " + imageUri, e);
        }
        // Playback starts at frame 0, and needsRedraw is true, so the first closed frame paints
        // the bitmap.
        this.resetFrameIndex();
    }

    /**
     * Static bridge called from each frame's close callback.
     */
    public static void redrawOnRelease(ImageDecoder self) {
        self.drawBitmap();
    }

    private void advanceFrame() {
        this.frameIndex++;
    }

    private void drawBitmap() {
        // compareAndSet reads and clears the flag in one step, so each seek gives exactly one full
        // repaint however many frames are closed afterwards.
        boolean needsRedraw = this.needsRedraw.compareAndSet(true, false);
        var surface = this.surface;
        // A null dirty rect locks the whole surface for repainting; otherwise the empty rect is
        // used and nothing is drawn before the post.
        var canvas = surface.lockCanvas(needsRedraw ? null : EMPTY_RECT);
        if (needsRedraw) {
            // Clears to transparent first, so areas the bitmap does not cover keep no old content.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(bitmap, matrix, null);
        }
        surface.unlockCanvasAndPost(canvas);
    }

    /**
     * Example: frame 45 gives 45 * 1000000 / 30 = 1500000 us.
     */
    private long getPtsUs() {
        return this.frameIndex * 1000000L / FRAMES_PER_SECOND;
    }

    private boolean isFinished() {
        return this.getPtsUs() >= source.buildClip().getFrameCount();
    }

    private void resetFrameIndex() {
        this.frameIndex = 0;
    }

    @Override
    public Frame receiveFrame() {
        if (this.isFinished()) {
            return Frame.eosFrame();
        }
        // The pts is clip-local time plus the entry's start. Closing the frame redraws, and
        // skipping it does nothing.
        var frame = new InternalSurfaceFrame(
                frameInfo,
                this.getPtsUs() + this.source.getClipEntry().getStartTime(),
                MediaCodec.BUFFER_FLAG_KEY_FRAME,
                NO_OP,
                new Runnable() {
                    @Override public void run() {
                        ImageDecoder.redrawOnRelease(ImageDecoder.this);
                    }
                });
        // The index advances only after the frame is built, so the frame carries the current
        // index's pts.
        this.advanceFrame();
        return frame;
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        // Times before the clip start clamp to frame 0.
        long under = timeUs - this.source.getClipEntry().getStartTime();
        if (under < 0) {
            under = 0;
        }
        // Truncates to a frame index at 30 per second; 1550000 us becomes frame 46, whose pts is
        // 1533333 us.
        this.frameIndex = (int) (under * 30L / 1000000L);
        // Makes the next closed frame repaint the whole bitmap.
        this.needsRedraw.set(true);
    }

    @Override
    public void release(boolean releaseSource, boolean releaseDecoder) {
        this.bitmap.recycle();
        this.surface.release();
    }

    @Override
    public void setPlacement(Timeline.ClipEntry clipEntry) {
        this.source.replaceClip(clipEntry);
        // Seeks to the entry's own start time, which moves playback back to the clip's first
        // frame.
        this.seekTo(clipEntry.getStartTime(), 0);
    }

    private static FrameInfo createFrameInfo(int width, int height) {
        return FrameInfo.createVideoFrameInfo(width, height, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    }

    private final static int FRAMES_PER_SECOND = 30;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private final BitmapFactory.Options options;
    private final ClipSession source;
    private final Bitmap bitmap;
    private final Matrix matrix;
    private final Surface surface;
    /**
     * Starts true; drawBitmap clears it and seekTo sets it again.
     */
    private final AtomicBoolean needsRedraw = new AtomicBoolean(true);

    private FrameInfo frameInfo;
    /**
     * Counts emitted frames from the clip start; the pts is derived from it.
     */
    private int frameIndex;
}
