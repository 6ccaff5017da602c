/*
 * Keeps at most one camera open through a single shared instance. acquire reuses the held camera
 * when the camera id matches and it is still open; otherwise it releases the held camera and opens
 * the requested one. Each open runs Camera.open on a dedicated handler thread. That thread's
 * looper delivers lifecycle notifications to the registered CameraCallback, and the thread
 * releases the camera after its looper quits. CameraHolder ties one device to its thread, handler,
 * camera and callback, and CameraMessageHandler turns notify calls into callback invocations. The
 * control's lock serializes acquire, closeCamera and camera error handling, and stopping a thread
 * waits on that same lock.
 */
package com.linecorp.andromeda.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.linecorp.andromeda.common.AndromedaLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Singleton class that manages the use of camera when using multiple camera instances
 * <ul>
 * <li>Guarantees that there is only one active camera</li>
 * </ul>
 */
public final class CameraDeviceControl {

    /**
     * One retry means at most two open attempts, and a retry happens only when Camera.open itself
     * threw or returned no camera; timeouts and interrupts are not retried.
     */
    private static final int OPEN_RETRY_COUNT = 1;
    private static final String TAG = "CameraDeviceControl";
    /**
     * How long openCameraThread blocks waiting for the camera thread to report the outcome of
     * Camera.open.
     */
    private static final long OPEN_TIMEOUT_SECONDS = 4;
    private static final long RETRY_DELAY_MS = 250;
    /**
     * Created eagerly; stopThread reaches the control's lock through this instance.
     */
    private static final CameraDeviceControl INSTANCE = new CameraDeviceControl();

    public interface CameraCallback {

        void onOpened(Camera camera, AndromedaCameraDevice device);

        void onStarted(Camera camera, AndromedaCameraDevice device);

        void onRestored(Camera camera, AndromedaCameraDevice device);

        void onClosed(Camera camera, AndromedaCameraDevice device);

        void onEvicted(Camera camera, AndromedaCameraDevice device);
    }

    /**
     * Opens the camera as soon as its looper is ready, before any message is handled, and reports
     * through the latch. The camera belongs to this thread, which releases it after the looper
     * stops.
     */
    public static class CameraThread extends HandlerThread {

        public Camera camera = null;
        public final int cameraId;
        /**
         * Set when Camera.open threw; openCameraThread reads it, together with camera, only after
         * the latch has been released.
         */
        public Exception exception;
        public final CountDownLatch openLatch;

        public CameraThread(int cameraId, @Nullable CountDownLatch openLatch) {
            super("ACameraThread" + cameraId);
            this.cameraId = cameraId;
            this.openLatch = openLatch;
        }

        @Override
        public void onLooperPrepared() {
            try {
                AndromedaLog.debug(TAG, "Try to open the camera : " + cameraId);
                this.camera = Camera.open(this.cameraId);
            } catch (RuntimeException e) {
                this.exception = e;
                AndromedaLog.error(TAG, "Camera open exception : " + e.getMessage());
            }
            if (this.openLatch != null) {
                this.openLatch.countDown();
            }
        }

        @Override
        public void run() {
            try {
                super.run();
            } catch (Throwable ignored) {
                // The thread ends quietly; the camera is still released below
            }
            // Runs after the looper quits or fails, so a camera that finished opening after a
            // timeout is still released on this thread.
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    /**
     * State of one device: its camera thread, the handler on that thread's looper, the current
     * callback, and the error callback to install on each camera. The STATE constants are the
     * results of openCamera.
     */
    public static class CameraHolder {
        private final static int STATE_OPENED = 1;
        private final static int STATE_FAILED = 2;
        private final static int STATE_OPEN_EXCEPTION = 3;
        private Camera camera;
        private CameraThread thread;
        private CameraMessageHandler handler;
        private CameraCallback callback;
        private Camera.ErrorCallback errorCallback;

        @NonNull
        private final AndromedaCameraDevice device;

        public CameraHolder(@NonNull AndromedaCameraDevice device) {
            this.device = device;
        }

        @NonNull
        private CameraThread openCameraThread()
            throws InterruptedException, TimeoutException, CameraOpenException {

            // Opens the camera on its own handler thread and waits for it up to the timeout.
            final CountDownLatch openLatch = new CountDownLatch(1);
            final CameraThread cameraThread = new CameraThread(this.device.getCameraId(), openLatch);
            try {
                cameraThread.start();
                // Example: if Camera.open finishes within 4 seconds with a camera, the thread is
                // returned. If it threw a RuntimeException, that exception is wrapped in a
                // CameraOpenException. If the latch is not released within 4 seconds, a
                // TimeoutException is thrown.
                if (openLatch.await(OPEN_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                    if (cameraThread.camera != null) {
                        return cameraThread;
                    } else if (cameraThread.exception != null) {
                        throw new CameraOpenException(cameraThread.exception);
                    } else {
                        throw new CameraOpenException();
                    }
                } else {
                    throw new TimeoutException();
                }
            } catch (Throwable e) {
                if (e instanceof CameraOpenException) {
                    AndromedaLog.error(TAG, "Failed to open camera : Camera.open() throws exception");
                } else if (e instanceof TimeoutException) {
                    AndromedaLog.error(TAG, "Failed to open camera : Timeout");
                } else {
                    AndromedaLog.error(TAG, "Failed to open camera : unknown exception - " + e.getMessage());
                }
                // Quitting lets run() end and release a camera that opens late; the caught
                // exception is then rethrown unchanged.
                cameraThread.quit();
                throw e;
            }
        }

        /**
         * Stops the thread without notifying the callback.
         */
        private void stopQuietly() {
            stopThread(null);
        }

        /**
         * Stops the thread after sending onRestored to the current callback. The callback, camera
         * and device are captured now, so the runnable, which may run later on the camera thread,
         * uses the values from the time of this call.
         */
        private void stopWithCallback() {
            // Copy object references
            final CameraCallback callback = this.callback;
            final Camera camera = this.camera;
            final AndromedaCameraDevice device = this.device;

            final Runnable stopRunnable = callback != null ? new Runnable() {
                @Override
                public void run() {
                    callback.onRestored(camera, device);
                }
            } : null;

            stopThread(stopRunnable);
        }

        /**
         * Fields are cleared first, so a second call does nothing. On the camera thread itself the
         * stop runs inline, since joining our own thread would never return. Elsewhere it is
         * posted at the front of the queue, ahead of pending notifications, and the caller waits
         * until run() has released the camera; an interrupt only ends the wait early. The wait
         * gives up the control's lock, which the caller holds, so a camera thread callback that
         * takes it can finish.
         */
        private void stopThread(@Nullable Runnable stopRunnable) {
            // Local copies are needed because the fields are nulled at once, while the posted
            // runnable still uses the handler.
            HandlerThread thread = this.thread;
            Handler handler = this.handler;
            this.thread = null;
            this.handler = null;
            if (thread != null && handler != null) {
                if (handler.getLooper() == Looper.myLooper()) {
                    if (stopRunnable != null) {
                        stopRunnable.run();
                    }
                    // Quitting discards any notifications still queued on this looper.
                    handler.getLooper().quit();
                } else {
                    handler.postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            if (stopRunnable != null) {
                                stopRunnable.run();
                            }
                            handler.getLooper().quit();
                        }
                    });
                    try {
                        // Polls every 10 ms instead of joining, and wait releases the lock in
                        // between. wait throws IllegalMonitorStateException unless the caller
                        // holds the control's lock.
                        while (thread.isAlive()) {
                            INSTANCE.lock.wait(10);
                        }
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        /**
         * Expects a thread whose camera opened. The new handler fixes that camera and device for
         * every later notification, and a stored error callback is installed on the new camera.
         */
        private void attachThread(CameraThread cameraThread) {
            this.thread = cameraThread;
            this.handler = new CameraMessageHandler(cameraThread.getLooper(), cameraThread.camera, this.device);
            //noinspection ConstantConditions
            this.camera = cameraThread.camera;
            //noinspection ConstantConditions
            if (this.errorCallback != null) {
                cameraThread.camera.setErrorCallback(this.errorCallback);
            }
        }

        public void release() {
            AndromedaLog.debug(TAG, "CameraHolder released");
            this.stopWithCallback();
        }

        @Nullable
        public Camera getCamera() {
            return this.camera;
        }

        public CameraCallback getCallback() {
            return this.callback;
        }

        @NonNull
        public AndromedaCameraDevice getDevice() {
            return this.device;
        }

        /**
         * Returns true only when a new camera was opened on a new thread and attached; false tells
         * the control's error callback to drop this holder. When called from the error callback,
         * this runs on the old camera thread. Notifications are then handled inline, and
         * stopQuietly quits that thread's own looper without waiting.
         */
        public boolean handleError(int errorCode) {
            if (errorCode == Camera.CAMERA_ERROR_EVICTED) {
                notifyClosed();
                this.stopQuietly();
                AndromedaLog.error(TAG, "camera evicted");
                return false;    // stop and don't reconnect the camera
            } else {
                // Any other error: try to reopen the camera
                this.notifyEvicted();
                CameraThread restored = null;
                // The replacement camera is opened before the old thread stops. The finally block
                // stops the old thread whether or not the reopen succeeded, and it does so after
                // any failure notification has gone through the old handler.
                try {
                    restored = this.openCameraThread();
                } catch (Throwable e) {
                    // Cannot reopen the camera
                    this.notifyRestored();
                    AndromedaLog.error(TAG, "camera error - closed");
                    return false;
                } finally {
                    stopQuietly();
                }
                if (restored != null) {
                    // Replaces the thread, handler and camera, so later notifications and errors
                    // refer to the new camera; onStarted then goes to the current callback.
                    this.attachThread(restored);
                    this.notifyStarted();
                    AndromedaLog.error(TAG, "camera error - restored");
                    return true;
                }
            }
            return false;
        }

        public boolean isOpen() {
            return this.camera != null;
        }

        /**
         * Each notify method does nothing before a thread is attached or after a stop has cleared
         * the handler.
         */
        public void notifyRestored() {
            if (this.handler != null) {
                this.handler.sendRestored(this.callback);
            }
        }

        public void notifyEvicted() {
            if (this.handler != null) {
                this.handler.sendEvicted(this.callback);
            }
        }


        public void notifyClosed() {
            if (this.handler != null) {
                this.handler.sendClosed(this.callback);
            }
        }

        public void notifyOpened() {
            if (this.handler != null) {
                this.handler.sendOpened(this.callback);
            }
        }

        public void notifyStarted() {
            if (this.handler != null) {
                this.handler.sendStarted(this.callback);
            }
        }

        /**
         * Maps the outcome of openCameraThread to a state. STATE_OPENED means the thread was
         * attached. STATE_OPEN_EXCEPTION means Camera.open threw or returned no camera.
         * STATE_FAILED covers interrupts, timeouts and any other throwable.
         */
        public int openCamera() {
            int state = STATE_FAILED;
            try {
                this.attachThread(openCameraThread());
                state = STATE_OPENED;
            } catch (InterruptedException e) {
                state = STATE_FAILED; // interrupted
            } catch (TimeoutException e) {
                state = STATE_FAILED; // timeout
            } catch (CameraOpenException e) {
                state = STATE_OPEN_EXCEPTION;
            } catch (Throwable ignore) {
            }
            return state;
        }

        /**
         * A different callback makes the old one receive onClosed and the new one onOpened;
         * passing the same instance sends nothing. From any thread other than the camera thread,
         * both calls are queued and run later on the camera thread.
         */
        public void setCallback(@NonNull final CameraCallback callback) {
            if (this.callback != callback) {
                notifyClosed();
                this.callback = callback;
                notifyOpened();
            }
        }

        /**
         * Stored so that a camera attached later also gets it, and applied now if a camera is
         * already open.
         */
        public void setErrorCallback(Camera.ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            if (this.camera != null) {
                this.camera.setErrorCallback(errorCallback);
            }
        }
    }

    public static class CameraOpenException extends Exception {
        public CameraOpenException() {
            super("Camera open causes exception");
        }

        public CameraOpenException(Exception e) {
            super(e);
        }
    }

    /**
     * Runs every callback on the camera thread's looper, always passing the camera and device
     * given at construction.
     */
    public static class CameraMessageHandler extends Handler {

        private static final int MSG_OPENED = 10;
        private static final int MSG_RESTORED = 20;
        private static final int MSG_STARTED = 30;
        private static final int MSG_EVICTED = 40;
        private static final int MSG_CLOSED = 50;
        private final Camera camera;
        private final AndromedaCameraDevice device;

        public CameraMessageHandler(@NonNull Looper looper, @NonNull Camera camera,
                             @NonNull AndromedaCameraDevice device) {
            super(looper);
            this.camera = camera;
            this.device = device;
        }

        /**
         * On the handler's own looper the message is handled and recycled at once; from any other
         * thread it is queued behind pending messages.
         */
        private void deliverMessage(@NonNull Message msg) {
            if (Looper.myLooper() == getLooper()) {
                handleMessage(msg);
                msg.recycle();
            } else {
                sendMessage(msg);
            }
        }

        /**
         * A null callback sends nothing; the same check guards every send method.
         */
        public void sendRestored(CameraCallback callback) {
            if (callback == null) {
                return;
            }
            Message msg = Message.obtain(CameraMessageHandler.this, MSG_RESTORED, callback);
            deliverMessage(msg);
        }

        public void sendEvicted(CameraCallback callback) {
            if (callback == null) {
                return;
            }
            Message msg = Message.obtain(CameraMessageHandler.this, MSG_EVICTED, callback);
            deliverMessage(msg);
        }

        public void sendClosed(CameraCallback callback) {
            if (callback == null) {
                return;
            }
            Message msg = Message.obtain(CameraMessageHandler.this, MSG_CLOSED, callback);
            deliverMessage(msg);
        }

        public void sendOpened(CameraCallback callback) {
            if (callback == null) {
                return;
            }
            Message msg = Message.obtain(CameraMessageHandler.this, MSG_OPENED, callback);
            deliverMessage(msg);
        }

        public void sendStarted(CameraCallback callback) {
            if (callback == null) {
                return;
            }
            Message msg = Message.obtain(CameraMessageHandler.this, MSG_STARTED, callback);
            deliverMessage(msg);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            final Object obj = message.obj;
            // Messages that carry no callback, or have an unknown what, are ignored.
            if (obj instanceof CameraCallback) {
                CameraCallback callback = (CameraCallback) obj;
                switch (message.what) {
                    case MSG_OPENED:
                        callback.onOpened(this.camera, this.device);
                        break;
                    case MSG_RESTORED:
                        callback.onRestored(this.camera, this.device);
                        break;
                    case MSG_STARTED:
                        callback.onStarted(this.camera, this.device);
                        break;
                    case MSG_EVICTED:
                        callback.onEvicted(this.camera, this.device);
                        break;
                    case MSG_CLOSED:
                        callback.onClosed(this.camera, this.device);
                        break;
                }
            }
        }
    }

    /**
     * The single held camera, or null. Every access to it in this class happens with lock held,
     * either directly or through paths called from acquire and closeCamera.
     */
    private CameraHolder holder;

    private final Object lock = new Object();

    /**
     * Runs on the camera thread and takes the lock, so it cannot interleave with acquire or
     * closeCamera, except while they wait for a camera thread to end; by then the holder is
     * cleared.
     */
    private final Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int errorCode, Camera cameraFromError) {
            synchronized (lock) {
                // Only handle errors of the camera currently held.
                if (holder != null && holder.getCamera() == cameraFromError) {
                    // A false result means eviction or a failed reopen. The holder has already
                    // stopped its thread in that case, so here it is only forgotten.
                    if (!holder.handleError(errorCode)) {
                        holder = null;
                    }
                }
            }
        }
    };

    /**
     * Clears the field before releasing, so a camera thread error callback that gets the lock
     * during the stop wait finds no holder. The released callback receives onRestored.
     */
    private void releaseHolder() {
        final CameraHolder holder = this.holder;
        if (holder != null) {
            this.holder = null;
            holder.release();
        }
    }

    private CameraDeviceControl() {
    }

    public static CameraDeviceControl getInstance() {
        return INSTANCE;
    }

    /**
     * Always releases the current holder first, so only one camera is open at a time. The new
     * holder gets the shared error callback before its callback, and only then becomes the held
     * one. Runs with lock held, from acquire.
     */
    private boolean openCamera(@NonNull final AndromedaCameraDevice device, @NonNull CameraCallback callback) {

        // release exist camera
        releaseHolder();

        final CameraHolder holder = openWithRetry(device, OPEN_RETRY_COUNT);
        if (holder != null) {
            holder.setErrorCallback(this.errorCallback);
            holder.setCallback(callback);
            this.holder = holder;
            return true;
        }
        return false;
    }

    @Nullable
    private CameraHolder openWithRetry(AndromedaCameraDevice device, int retryCount) {
        // Example with retryCount 1: if the first attempt ends in STATE_OPEN_EXCEPTION, the method
        // sleeps 250 ms and recurses with 0. A second such failure calls releaseHolder and returns
        // null. A timeout or interrupt returns null immediately, and an interrupted sleep is
        // caught, logged and also ends in null.
        final CameraHolder holder = new CameraHolder(device);
        final int state = holder.openCamera(); // return open camera result
        if (state == CameraHolder.STATE_OPENED) {
            AndromedaLog.debug(TAG, "Succeed to open camera");
            return holder;
        } else if (state == CameraHolder.STATE_OPEN_EXCEPTION) { // Camera.open() threw
            try {
                if (retryCount > 0) {
                    AndromedaLog.error(TAG, "Failed to open camera and will retry to open");
                    // Wait briefly before retrying.
                    Thread.sleep(RETRY_DELAY_MS);
                    return openWithRetry(device, retryCount - 1);
                } else {
                    releaseHolder();
                }
            } catch (Exception e) {
                AndromedaLog.error(TAG, "Failed to open camera and destroy : " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Releases only when both the camera id and the callback instance match what is held, so a
     * callback that was replaced cannot close a camera another caller now uses; on a mismatch
     * nothing happens.
     */
    public void closeCamera(@NonNull final AndromedaCameraDevice device, @NonNull final CameraCallback callback) {
        synchronized (lock) {
            // Release only if the held camera and callback match
            if (holder != null) {
                final AndromedaCameraDevice holdCamera = holder.getDevice();
                if (holdCamera.getCameraId() == device.getCameraId() &&
                    holder.getCallback() == callback) {
                    releaseHolder();
                }
            }
        }
    }

    /**
     * Only the camera id is compared, not facing or orientation. A match with an open camera just
     * swaps the callback. Otherwise a new open runs while lock is held, and it can block the
     * caller for up to two open timeouts plus the retry delay, about 8.25 seconds.
     */
    public boolean acquire(@NonNull final AndromedaCameraDevice device, @NonNull CameraCallback callback) {
        synchronized (lock) {
            final CameraHolder cameraHolder = holder;
            if (cameraHolder != null) {
                final AndromedaCameraDevice holdCamera = cameraHolder.getDevice();
                if (holdCamera.getCameraId() == device.getCameraId()) {
                    if (cameraHolder.isOpen()) {
                        cameraHolder.setCallback(callback);
                        return true;
                    }
                }
            }
            return openCamera(device, callback);
        }
    }

}
