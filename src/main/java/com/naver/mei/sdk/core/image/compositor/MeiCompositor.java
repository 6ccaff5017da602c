/*
 * Turns a list of composables into one output image: each becomes a Frame, and if any frame is a
 * GifFrame the result is an animated GIF, otherwise a single JPEG. For GIF output, frameSource
 * gives a start time and frameSelector lists the timings to sample. For each timing, every frame
 * is rendered through frameRenderer, rotated and drawn in list order onto a fresh canvas that
 * becomes one GIF frame. The size ratio given to build configures FrameConverter, while the scale
 * set through setScale stretches timings and delays. The first frame's width and height set the
 * canvas size.
 */
package com.naver.mei.sdk.core.image.compositor;

import progress.ProgressListener;

import app.util2.IoUtils;

import gifencoder.GifEncoder2;

import bitmap.BitmapTransformer;

import frame.Frame;
import frame.GifFrame;

import composition.DefaultFrameRenderer;
import composition.DefaultFrameSelector;
import composition.DefaultFrameSource;
import composition.FrameRenderer;
import composition.FrameSelector;
import composition.FrameSource;

import converter.FrameConverter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.log2.SdkLog;

import com.naver.mei.sdk.core.image.meta.Composable;
import com.naver.mei.sdk.core.utils.StorageUtils;
import com.naver.mei.sdk.error.MeiSDKErrorType;
import com.naver.mei.sdk.error.MeiSDKException;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 분할된 영역(Sticker, Frame 등)을 하나의 결과 이미지로 조합한다.
 * <p>
 * * Frame 이 애니메이션이 있을 경우, 타이밍 정보 등을 이용해서 새로운 애니메이션을 만들고, Gif 로 조합한다.
 * * Frame 이 정지 영상일 경우 Frame 을 하나의 jpg 로 조합한다.
 */
public class MeiCompositor {

    public enum ImageType {
        GIF("gif"),
        JPEG("jpg");

        public final String extension;

        ImageType(String ext) {
            this.extension = ext;
        }
    }

    /**
     * Time scale, default 1; the constructor's scale argument goes to FrameConverter instead, so
     * only setScale changes this field.
     */
    public double scale = 1;

    public long startTimeMillis = System.currentTimeMillis();

    public FrameConverter frameConverter;
    public FrameSource frameSource;
    public FrameSelector frameSelector;
    public FrameRenderer frameRenderer;

    public MeiCompositor(double scale, final FrameSource frameSource, final FrameSelector frameSelector,
                          final FrameRenderer frameRenderer) {
        this.frameConverter = new FrameConverter(scale);
        this.frameSource = frameSource;
        this.frameSelector = frameSelector;
        this.frameRenderer = frameRenderer;
    }

    /**
     * 원하는 이미지를 조합한다.
     */
    public ImageType composite(List<Composable> composables, OutputStream outputStream,
                               ProgressListener progressListener) {
        // The storage check runs before any frame is converted, so full storage throws
        // STORAGE_SPACE_FULL without producing output.
        if (StorageUtils.isStorageFull()) {
            throw new MeiSDKException(MeiSDKErrorType.STORAGE_SPACE_FULL);
        }
        startTimeMillis = System.currentTimeMillis();
        List<Frame> frames = toFrames(composables, progressListener);
        List<GifFrame> gifFrames = filterGifFrames(frames);
        // Only the GifFrames decide the output type, but both branches draw all frames, static
        // ones included.
        if (gifFrames.size() == 0) {
            compositeJpeg(frames, outputStream, progressListener);
            return ImageType.JPEG;
        } else {
            compositeGif(frames, gifFrames, outputStream, progressListener);
            return ImageType.GIF;
        }
    }

    public final void compositeGif(List<Frame> frames, List<GifFrame> gifFrames, OutputStream outputStream,
                              ProgressListener progressListener) {
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
        GifEncoder2 gifEncoder = new GifEncoder2();
        gifEncoder.setQuality(10);
        gifEncoder.setPaletteSize(7);
        gifEncoder.setRepeat(0);
        gifEncoder.start(bufferedOutputStream);
        long start = System.currentTimeMillis();
        // The start time comes from the first frame together with all gif frames, and it is passed
        // to both timing selection and rendering.
        int startTime = frameSource.getStartTime(frames.get(0), gifFrames);
        List<Integer> timings = frameSelector.selectTimings(gifFrames, startTime, scale);
        int previousTime = 0;
        int width = frames.get(0).width;
        int height = frames.get(0).height;
        int count = 0;
        // Each timing gets a new transparent bitmap, so nothing from the previous GIF frame
        // carries over.
        for (int timing : timings) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            if (progressListener != null) {
                // Progress is reported before the frame is drawn, so with 4 timings it reports 0,
                // 0.25, 0.5 and 0.75 and never reaches 1 here.
                progressListener.onCompositeProgress((count * 1d) / timings.size());
            }
            // The delay is the gap since the previous timing, starting from 0: timings 100 and 250
            // give delays 100 and 150.
            int delay = timing - previousTime;
            previousTime = timing;
            drawFrame(canvas, frames, startTime, timing);
            // The delay is divided by scale and then truncated: with scale 2, delays 100 and 150
            // become 50 and 75; with scale 3, 100 becomes 33.
            gifEncoder.setDelay((int) (delay / scale));
            gifEncoder.addFrame(bitmap);
            count++;
        }
        gifEncoder.finish();
        SdkLog.debug("total composite time : " + (System.currentTimeMillis() - start));
        IoUtils.closeQuietly(bufferedOutputStream);
    }

    /**
     * 정지영상만 있는 이미지를 단일 jpg 로 생성한다.
     */
    public final void compositeJpeg(List<Frame> frames, OutputStream outputStream,
                               ProgressListener progressListener) {
        // The canvas takes the first frame's size, and anything other frames draw outside it is
        // clipped.
        Bitmap bitmap = Bitmap
                .createBitmap(frames.get(0).width, frames.get(0).height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawFrames(canvas, frames);
        if (progressListener != null) {
            progressListener.onCompositeProgress(1);
        }
        // Quality 100 is the highest JPEG quality Bitmap.compress accepts; the stream is left open
        // for the caller.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    }

    public final void drawFrames(Canvas canvas, List<Frame> frames) {
        // A static image uses time 0 for both the start and the timing, so every renderer call
        // gets the same moment.
        drawFrame(canvas, frames, 0, 0);
    }

    /**
     * Frames are drawn in list order, so later frames cover earlier ones where they overlap.
     */
    public final void drawFrame(Canvas canvas, List<Frame> frames, int startTime, int timing) {
        for (Frame frame : frames) {
            Bitmap bitmapToDraw = frameRenderer.render(frame, timing, startTime);
            Bitmap bitmap = BitmapTransformer.rotate(bitmapToDraw, frame.rotation);
            // keep the rotated bitmap centered on the frame's area
            int offsetX = -(bitmap.getWidth() - bitmapToDraw.getWidth()) / 2 + (frame.width - bitmapToDraw.getWidth()) / 2;
            // Example: for a 100x50 frame whose rendered bitmap is 100x50 and whose rotated bitmap
            // is 50x100, offsetX is 25 and offsetY is -25, which puts the rotated image's center
            // at the frame's center.
            int offsetY = -(bitmap.getHeight() - bitmapToDraw.getHeight()) / 2 + (frame.height - bitmapToDraw.getHeight()) / 2;
            canvas.drawBitmap(bitmap, frame.left + offsetX, frame.top + offsetY, null);
        }
    }

    /**
     * Keeps list order and returns a new list, so changes to the result do not touch frames.
     */
    public final List<GifFrame> filterGifFrames(List<Frame> frames) {
        List<GifFrame> gifFrames = new ArrayList<>();
        for (Frame frame : frames) {
            if (frame instanceof GifFrame) {
                gifFrames.add((GifFrame) frame);
            }
        }
        return gifFrames;
    }

    /**
     * 단순히 Composable 을 Frame 으로 변환한다.
     */
    public final List<Frame> toFrames(List<Composable> composables, ProgressListener progressListener) {
        // Composables are converted in order, and progress i/count is reported after each one, so
        // 4 items report 0, 0.25, 0.5 and 0.75.
        List<Frame> frames = new ArrayList<>();
        int count = composables.size();
        for (int i = 0; i < count; i++) {
            Composable composable = composables.get(i);
            frames.add(frameConverter.convert(composable));
            if (progressListener != null) {
                progressListener.onPrepareProgress((i * 1d) / count);
            }
        }
        return frames;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Holds the FrameSource set through setQuantizer; if it is left null, build supplies a
         * DefaultFrameSource.
         */
        public FrameSource quantizer;
        public FrameSelector selector;
        public FrameRenderer renderer;
        public double scale = 1;

        public Builder setQuantizer(FrameSource quantizer) {
            this.quantizer = quantizer;
            return this;
        }

        public Builder setSelector(FrameSelector selector) {
            this.selector = selector;
            return this;
        }

        public Builder setRenderer(FrameRenderer renderer) {
            this.renderer = renderer;
            return this;
        }

        /**
         * Null parts get default implementations, and the size ratio is target width over original
         * width, for example 480 over 960 gives 0.5; an original width of 0 yields an infinite or
         * NaN double rather than an exception.
         */
        public MeiCompositor build(int originalBaseFrameWidth, int targetBaseFrameWidth) {
            if (quantizer == null) {
                quantizer = new DefaultFrameSource();
            }
            if (selector == null) {
                selector = new DefaultFrameSelector();
            }
            if (renderer == null) {
                renderer = new DefaultFrameRenderer();
            }

            return new MeiCompositor((double) targetBaseFrameWidth / (double) originalBaseFrameWidth, quantizer,
                    selector, renderer);
        }
    }

    /**
     * Returns this for chaining; call it before composite, because compositeGif reads scale when
     * selecting timings and dividing delays.
     */
    public MeiCompositor setScale(double scale) {
        this.scale = scale;
        return this;
    }
}
