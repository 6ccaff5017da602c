/*
 * Captures the device screen through a MediaProjection into a virtual display backed by an RGBA
 * ImageReader, and feeds the frames to the VideoSource pipeline at a fixed rate. All reader,
 * display and image work runs on one dedicated handler thread. onPrepare starts that thread, and
 * the thread builds the reader and display once its looper is ready. onStart, onPause and onStop
 * post resume or pause messages, and the read-frame message reschedules itself every period until
 * paused. Orientation changes post a reset that rebuilds the reader and display for the new size,
 * and release quits the thread, whose stop hook tears everything down.
 */
package com.linecorp.planetkit.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import com.linecorp.andromeda.common.device.OrientationMonitor;
import com.linecorp.planetkit.PlanetKit;
import com.linecorp.planetkit.PlanetKitLog;

import f.e0_2;
import f.g0_2;

import java.nio.ByteBuffer;

@Keep
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class ScreenCapturerVideoSource extends VideoSource {

    /**
     * Used both as the value getFps reports and as the base of the read period below.
     */
    private static final int DEFAULT_FPS = 5;

    /**
     * Integer division, so 1000 / 5 gives a read every 200 ms; a rate that does not divide 1000
     * would be truncated.
     */
    private static final long FRAME_DURATION_IN_MILLIS = 1000 / DEFAULT_FPS;
    private static final int VIRTUAL_DISPLAY_FLAG =
        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY;
    private static final String DISPLAY_NAME = "VDSDisplay";

    /**
     * Message codes handled by the callback on the worker thread; each must be distinct.
     */
    private static final int MSG_RESET = 10;
    private static final int MSG_PAUSE = 20;
    private static final int MSG_RESUME = 30;
    private static final int MSG_READ_FRAME = 40;

    @g0_2
    private static ScreenCapturerVideoSource instance;

    @e0_2
    public static synchronized ScreenCapturerVideoSource getInstance(int resultCode, @e0_2 Intent data) {
        if (instance == null || instance.getState() == State.RELEASED) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) PlanetKit.applicationContext.
                getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            instance = new ScreenCapturerVideoSource(projectionManager.getMediaProjection(resultCode, data));
        }
        return instance;
    }


    private final MediaProjection projection;
    private final Display display;
    private OnErrorListener onErrorListener;

    private HandlerThread thread;
    private Handler workerHandler;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    private Image previousImage;
    private final OrientationMonitor orientationMonitor;

    /**
     * Runs on the worker thread, so every change to imageReader, virtualDisplay and previousImage
     * made here is serialized there.
     */
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@e0_2 Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    // The held image may not match the new size, so it is closed first. The
                    // surface is detached before initImageReader can close the old reader.
                    if (previousImage != null) {
                        previousImage.close();
                        previousImage = null;
                    }

                    if (virtualDisplay != null) {
                        virtualDisplay.setSurface(null);
                    }

                    initImageReader();
                    initVirtualDisplay();

                    // The surface is reattached only when not paused, so a paused source stays
                    // detached until MSG_RESUME arrives.
                    if (!isPaused()) {
                        if (virtualDisplay != null) {
                            virtualDisplay.setSurface(imageReader.getSurface());
                        }
                    }

                    return true;
                case MSG_PAUSE:
                    // Removing the pending read stops the self-rescheduling loop started by
                    // MSG_RESUME.
                    if (workerHandler != null) {
                        workerHandler.removeMessages(MSG_READ_FRAME);
                    }
                    if (virtualDisplay != null) {
                        virtualDisplay.setSurface(null);
                    }

                    if (previousImage != null) {
                        previousImage.close();
                        previousImage = null;
                    }

                    return true;
                case MSG_RESUME:
                    if (virtualDisplay != null) {
                        virtualDisplay.setSurface(imageReader.getSurface());
                    }

                    if (workerHandler != null) {
                        // Pending reads are removed before sending, so resuming twice does not
                        // start two read loops.
                        workerHandler.removeMessages(MSG_READ_FRAME);
                        workerHandler.sendEmptyMessage(MSG_READ_FRAME);
                    }

                    return true;
                case MSG_READ_FRAME:
                    readFrame();
                    // Each read schedules the next one; the loop runs until MSG_PAUSE removes it
                    // or the looper quits.
                    if (workerHandler != null) {
                        workerHandler.sendEmptyMessageDelayed(MSG_READ_FRAME, FRAME_DURATION_IN_MILLIS);
                    }
                    return true;
            }
            return false;
        }
    };


    @Keep
    public interface OnErrorListener {
        void onError(@e0_2 ScreenCapturerVideoSource sink);
    }

    private ScreenCapturerVideoSource(@e0_2 MediaProjection projection) {
        @SuppressWarnings("ConstantConditions")
        WindowManager windowManager = (WindowManager) PlanetKit.applicationContext.
            getSystemService(Context.WINDOW_SERVICE);

        Display targetDisplay = null;
        // display stays null when no window service is returned, and onStart then reports failure.
        if (windowManager != null) {
            targetDisplay = windowManager.getDefaultDisplay();
        }
        this.display = targetDisplay;

        this.projection = projection;
        // Callbacks arrive on the main looper. Error reporting and release happen only if the
        // source is started when the projection stops.
        this.projection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                synchronized (ScreenCapturerVideoSource.this) {
                    if (isStarted()) {
                        if (onErrorListener != null) {
                            onErrorListener.onError(ScreenCapturerVideoSource.this);
                        }
                        PlanetKitLog.v(this, "Releasing due to Screen capturer error");
                        release();
                    }
                }
            }
        }, new Handler(Looper.getMainLooper()));

        this.orientationMonitor = new OrientationMonitor(
            PlanetKit.applicationContext,
            new OrientationMonitor.Listener() {
                @Override
                public void onOrientationChanged(int orientation) {
                    synchronized (ScreenCapturerVideoSource.this) {
                        //여기서 화면가로세로 크게 변경되었을때 처리하도록
                        if (workerHandler != null) {
                            workerHandler.sendEmptyMessage(MSG_RESET);
                        }
                    }
                }
            }
        );
    }

    @Override
    public int getFps() {
        return DEFAULT_FPS;
    }

    @Override
    public boolean useDeviceRotation() {
        return false;
    }

    /**
     * The timestamp is taken before the frame is wrapped. Only plane 0 is used, since RGBA_8888
     * images carry a single plane. Returns whether postFrameData accepted the frame.
     */
    private boolean postImageSafe(@e0_2 Image image) {
        final long timestamp = getSourceTimeStamp();
        boolean offer = false;
        Image.Plane rgbaPlane = image.getPlanes()[0];
        if (rgbaPlane != null) {
            offer = postFrameData(new ImageFrameData(
                image,
                rgbaPlane,
                timestamp
            ));
        }
        return offer;
    }

    /**
     * Keeps the reader when its size still matches the real display size; otherwise it closes the
     * reader and builds a new one. For example, turning 1080x2400 into 2400x1080 creates a new
     * reader and reports the new preview size, while a reset at the same size does nothing here.
     */
    private void initImageReader() {
        Point displaySize = new Point();
        this.display.getRealSize(displaySize);

        if (imageReader != null) {
            if (imageReader.getWidth() == displaySize.x && imageReader.getHeight() == displaySize.y) {
                return;
            }
            imageReader.close();
            imageReader = null;
        }

        // Two buffers let previousImage stay open while acquireLatestImage takes the next one.
        imageReader = ImageReader.newInstance(displaySize.x, displaySize.y, PixelFormat.RGBA_8888, 2);
        notifyPreviewSize(displaySize.x, displaySize.y);
    }

    private void initThread() {
        // A non-null thread means it is already running, so repeated prepares are no-ops.
        if (thread != null) {
            return;
        }

        thread = new LifecycleHandlerThread("AVDSThread", new ThreadLifecycleCallback() {

            @Override
            public void onThreadStart() {
                initImageReader();
                initVirtualDisplay();

                orientationMonitor.enable();
            }

            @Override
            public void onThreadStop() {
                releaseVirtualDisplay();
                stopProjection();
                releaseImageReader();

                if (previousImage != null) {
                    previousImage.close();
                    previousImage = null;
                }
            }
        });
        thread.start();
        // The looper loop starts only after onLooperPrepared returns, so messages sent to this
        // handler run after onThreadStart has built the reader and display.
        workerHandler = new Handler(thread.getLooper(), callback);
    }

    private void initVirtualDisplay() {
        Point displaySize = new Point();
        DisplayMetrics metrics = new DisplayMetrics();

        display.getRealSize(displaySize);
        display.getMetrics(metrics);

        // Any old display is released first. The new one is created without a surface, which
        // MSG_RESET or MSG_RESUME attaches later.
        releaseVirtualDisplay();
        virtualDisplay = projection.createVirtualDisplay(DISPLAY_NAME, displaySize.x, displaySize.y,
            metrics.densityDpi, VIRTUAL_DISPLAY_FLAG, null, null, null);
    }

    private void readFrame() {
        if (imageReader != null) {
            try {
                // acquireLatestImage drops older queued images. When a new image arrives, the old
                // one is closed before posting and the new one is kept.
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    if (previousImage != null) {
                        previousImage.close();
                        previousImage = null;
                    }
                    postImageSafe(image);
                    previousImage = image;
                } else if (previousImage != null) {
                    postImageSafe(previousImage);
                }
            } catch (Throwable e) {
                PlanetKitLog.w(this, "Unable to read screen latest video frame");
            }
        }
    }

    @Override
    public void onPause() {
        if (workerHandler != null) {
            workerHandler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
        // The thread starts at prepare time, so the reader and display exist before onStart sends
        // MSG_RESUME.
        initThread();
    }

    @Override
    public void onRelease() {
        // The monitor is disabled first so no further MSG_RESET is queued while the thread shuts
        // down.
        orientationMonitor.disable();

        releaseThread();
    }

    private void releaseImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void releaseThread() {
        // The handler is kept in a local because the field is cleared below, before the posted
        // runnable runs.
        Handler handler = workerHandler;
        if (handler != null) {
            // Posting at the front makes the looper quit before any queued messages run. The
            // thread's run then finishes and onThreadStop tears down the display, projection,
            // reader and image on that thread.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    handler.getLooper().quit();
                }
            });
        }
        // Clearing these makes later onStart, onPause and onStop calls no-ops, and lets initThread
        // create a fresh thread.
        workerHandler = null;
        thread = null;
    }

    private void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.setSurface(null);
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    @Override
    public void onStart() {
        // Fails when no default display was found in the constructor; otherwise MSG_RESUME
        // attaches the surface and starts reading.
        if (display == null) {
            notifyFail();
            return;
        }

        if (workerHandler != null) {
            workerHandler.sendEmptyMessage(MSG_RESUME);
        }
    }

    @Override
    public void onStop(VideoSourceStopReason reason) {
        super.onStop(reason);

        if (workerHandler != null) {
            workerHandler.sendEmptyMessage(MSG_PAUSE);
        }
    }

    @Override
    public final synchronized boolean stop(VideoSourceStopReason reason) {
        PlanetKitLog.v(this, "Releasing due to Screen capturer error");
        return false;
    }

    private void stopProjection() {
        if (projection != null) {
            projection.stop();
        }
    }

    /**
     * The listener is called from the projection's stop callback on the main looper.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        PlanetKitLog.v(this, "setOnErrorListener listener: " + listener);
        this.onErrorListener = listener;
    }


    /**
     * A HandlerThread that runs start work after its looper is prepared and stop work after the
     * loop ends. The finally block runs the stop callback even when the loop exits with an
     * exception.
     */
    public static class LifecycleHandlerThread extends HandlerThread {

        private final ThreadLifecycleCallback callback;

        public LifecycleHandlerThread(String name, ThreadLifecycleCallback callback) {
            super(name);
            this.callback = callback;
        }

        @Override
        public void onLooperPrepared() {
            if (callback != null) {
                callback.onThreadStart();
            }
        }

        @Override
        public void run() {
            try {
                super.run();
            } finally {
                if (callback != null) {
                    callback.onThreadStop();
                }
            }
        }
    }

    public interface ThreadLifecycleCallback {
        void onThreadStart();

        void onThreadStop();
    }

    /**
     * Wraps an Image without copying its pixels. The buffer stays valid only until release closes
     * the image.
     */
    public static class ImageFrameData implements VideoSource.FrameData {

        private final Image image;
        private final ByteBuffer buffer;
        private final int width;
        private final int height;
        private final int size;
        private final long timestamp;

        public ImageFrameData(@e0_2 Image image, @e0_2 Image.Plane rgbaPlane, long timestamp) {
            this.image = image;
            this.buffer = rgbaPlane.getBuffer();
            // Width comes from the row stride, so it includes any row padding. For example, a row
            // stride of 4352 bytes with 4-byte pixels gives 1088, not the 1080 of the display.
            this.width = rgbaPlane.getRowStride() / rgbaPlane.getPixelStride();
            this.height = image.getHeight();
            // Size covers every padded row: 4352 * 2400 = 10444800 bytes in the example above.
            this.size = rgbaPlane.getRowStride() * height;
            this.timestamp = timestamp;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }

        @Override
        public int getRotation() {
            return 0;
        }

        @Override
        public SourceFormat getFormat() {
            return SourceFormat.RGBA;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean isMirrored() {
            return false;
        }

        @Override
        public void release() {
            this.image.close();
        }
    }
}
