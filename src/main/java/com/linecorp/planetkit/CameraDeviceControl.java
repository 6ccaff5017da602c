/*
 * Keeps at most one legacy android.hardware.Camera open for the whole process through the shared
 * INSTANCE, matched by device index. Camera.open runs on a dedicated HandlerThread while the
 * caller waits on a latch, with one retry after an open exception. The single CameraHolder in
 * holder bundles that camera, its thread, its handler and the current user callback, and this
 * class changes it only under lock. User events (opened, restored, error, closed, user changed) go
 * through CameraHandler, handled inline on the camera thread and queued from other threads. Camera
 * errors either reopen the camera or make the control drop the holder.
 */
package com.linecorp.planetkit;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The class takes the responsibility of control camera
 * <p>
 *     EN: This class makes Camera instance for the application. And manager the Camera Instance.
 *     KR: 이 클래스는 애플리케이션 카메라 인스턴스를 만들고 관리합니다
 *     A shared instance is available as {@link #INSTANCE}.
 * </p>
 * @hide
 */
public final class CameraDeviceControl {
    public static final CameraDeviceControl INSTANCE = new CameraDeviceControl();

    // ---------------------------------------------------------------------------------------------------------------------
    public final Object lock = new Object();
    /**
     * The one active holder, or null when no camera is open; every read and change in this class
     * happens while lock is held.
     */
    public CameraHolder holder = null;
    /**
     * Registered on each camera this class opens. An error from a camera other than the current
     * holder's, such as one already replaced, is ignored. When handleCameraError reports it could
     * not keep the camera, the holder is only dropped, because the holder has already released its
     * thread by then.
     */
    public final Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
        @Override public void onError(final int error, final Camera camera) {
            synchronized (lock) {
                final CameraHolder h = holder;
                if ((h != null) && (h.camera == camera) && !h.handleCameraError(error)) {
                    holder = null;
                }
            }
        }
    };

    // ---------------------------------------------------------------------------------------------------------------------
    public boolean connectCamera(final @NonNull CameraDescriptor device,
                                 final @NonNull CameraStateCallback cb) {
        // Reuses the open camera when it has the same device index; otherwise the current one is
        // released and a fresh one is opened. Returns false only when opening fails, and then no
        // holder remains. Passing the same callback again for the open device changes nothing and
        // returns true.
        synchronized (this.lock) {
            if ((holder != null) && (holder.device.index == device.index) && (holder.camera != null)) {
                final CameraStateCallback user = holder.user;
                // A different callback takes over the open camera: the previous user first gets
                // onUserChanged, then the new user gets onOpened with the existing camera, without
                // any reopen.
                if (user != cb) {
                    final CameraHandler h = holder.handler;
                    if ((h != null) && (user != null)) {
                        final Message msg = h.obtainMessage(CameraHandler.MSG_USER_CHANGED, user);
                        // On the camera thread the message is handled inline, so the callback runs
                        // before this method returns; from any other thread it is queued and runs
                        // later on the camera thread.
                        if (Looper.myLooper() == h.getLooper()) {
                            h.handleMessage(msg);
                            // An inline-handled message was never sent, so it is returned to the
                            // pool by hand.
                            msg.recycle();
                        } else {
                            h.sendMessage(msg);
                        }
                    }

                    holder.user = cb;
                    final CameraHandler h2 = holder.handler;
                    if (h2 != null) {
                        if (cb == null) {
                            PlanetKitLogger.error("CameraDeviceControl", h2,
                                            "notifyOpen failed due to the user is null");
                        } else {
                            final Message msg = h2.obtainMessage(CameraHandler.MSG_CAMERA_OPENED, cb);
                            if (Looper.myLooper() == h2.getLooper()) {
                                h2.handleMessage(msg);
                                msg.recycle();
                            } else {
                                h2.sendMessage(msg);
                            }
                        }
                    }
                }
            } else {
                // The old camera, whatever its device, is released before opening, so two holders
                // never exist at once.
                releaseCamera();
                // retryMax 1 allows one retry, so at most two open attempts are made, 250 ms
                // apart.
                final CameraHolder h = openCamera(device, 1);
                if (h != null) {
                    // The error callback is attached here because a fresh holder has none when its
                    // camera opens. It is also stored in the holder so handleCameraError can
                    // attach it to a reopened camera.
                    final Camera.ErrorCallback errorCallback = this.errorCallback;
                    h.errorCallback = errorCallback;
                    if (h.camera != null) {
                        h.camera.setErrorCallback(errorCallback);
                    }

                    // A fresh holder has no user yet, so for any non-null cb this branch runs and
                    // only onOpened is sent.
                    if (h.user != cb) {
                        final CameraHandler h2 = h.handler;
                        final CameraStateCallback user = h.user;
                        if ((h2 != null) && (user != null)) {
                            final Message msg = h2.obtainMessage(CameraHandler.MSG_USER_CHANGED, user);
                            if (Looper.myLooper() == h2.getLooper()) {
                                h2.handleMessage(msg);
                                msg.recycle();
                            } else {
                                h2.sendMessage(msg);
                            }
                        }

                        h.user = cb;
                        final CameraHandler h3 = h.handler;
                        if (h3 != null) {
                            if (cb == null) {
                                PlanetKitLogger.error("CameraDeviceControl", h3,
                                                "notifyOpen failed due to the user is null");
                            } else {
                                final Message msg = h3.obtainMessage(CameraHandler.MSG_CAMERA_OPENED, cb);
                                if (Looper.myLooper() == h3.getLooper()) {
                                    h3.handleMessage(msg);
                                    msg.recycle();
                                } else {
                                    h3.sendMessage(msg);
                                }
                            }
                        }
                    }
                    // The holder is stored only after the callbacks are handled or queued; on
                    // failure holder stays null from the release above.
                    holder = h;
                    return true;
                }
                return false;
            }
        }
        // Reached only by the reuse path, whether or not the callback changed.
        return true;
    }

    // ---------------------------------------------------------------------------------------------------------------------

    public void closeCamera(final @NonNull CameraDescriptor device, final @NonNull CameraStateCallback cb) {
        // Closing happens only when both the device index and the exact callback object match the
        // current holder, so a user that has been replaced cannot close the camera now held by
        // another. A mismatch is only logged with both sides.
        synchronized (this.lock) {
            if ((holder != null) && (holder.device.index == device.index) && (holder.user == cb)) {
                releaseCamera();
            } else {
                String error = "Did not close camera! cameraHolder=" + holder;
                if (holder != null) {
                    error += "\nDevice Index=(" + holder.device.index + "!=" + device.index + "\nDevice User=(" +
                            holder.user + "!=" + cb;
                }
                PlanetKitLogger.error("CameraDeviceControl", this, error);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------
    public void releaseCamera() {
        // Not synchronized itself; the callers in this class already hold lock. The current user's
        // callback task runs on the camera thread before that thread quits. The holder is cleared
        // first, so a camera thread callback that gets the lock while the release waits finds none.
        final CameraHolder h = holder;
        if (h != null) {
            final String cameraReleaseLong = "CameraHolder released";
            PlanetKitLogger.debug("CameraDeviceControl", h, cameraReleaseLong);
            CameraCallbackTask task = null;
            if (h.user != null) {
                task = new CameraCallbackTask(h.user, h.camera, h.device);
            }
            holder = null;
            h.releaseThread(task);
        }
    }
    // ---------------------------------------------------------------------------------------------------------------------

    @Nullable
    public CameraDeviceControl.CameraHolder
    openCamera(final @NonNull CameraDescriptor device, final int retryMax) {
        // Builds a new holder that is not yet stored in the control, and fills in its thread,
        // handler and camera from a started camera thread. Only CameraOpenException leads to a
        // retry; an interrupt or the four-second timeout fails at once. The outcome is decided in
        // finally, and a return there replaces any exception, so any other throwable leaves state
        // 0 and yields null.
        final CameraHolder h = new CameraHolder(device);
        final int ON_SUCCESS = 1;
        final int ON_FAILURE = 2;
        final int ON_RETRY = 3;
        int state = 0;
        try {
            final CameraThread thread = h.startCameraThread();
            h.thread = thread;
            h.handler = new CameraHandler(thread.getLooper(), thread.camera, device);
            h.camera = thread.camera;
            if (h.errorCallback != null) {
                h.camera.setErrorCallback(h.errorCallback);
            }
            state = ON_SUCCESS;
        } catch (CameraOpenException e) {
            state = ON_RETRY;
        } catch (InterruptedException e3) {
            state = ON_FAILURE;
        } catch (TimeoutException e4) {
            state = ON_FAILURE;
        } finally {
            String failShort;
            String failLong;
            if (state == ON_SUCCESS) {
                failShort = "Succeed to open camera";
                PlanetKitLogger.debug("CameraDeviceControl", this, failShort);
                return h;
            } else if (state == ON_RETRY) {
                try {
                    // With no retries left, the control's current holder is released and null is
                    // returned; when called from connectCamera that holder is already null.
                    if (retryMax <= 0) {
                        releaseCamera();
                        return null;
                    }
                    failShort = "Failed to open camera and will retry to open";
                    PlanetKitLogger.error("CameraDeviceControl", this, failShort);
                    // Example with retryMax 1: the first open fails, the thread sleeps 250 ms,
                    // then calls again with 0, and a second open failure returns null. An
                    // interrupt during the sleep lands in the catch below and also returns null.
                    Thread.sleep(250);
                    return openCamera(device, retryMax - 1);
                } catch (Exception e) {
                    failLong = "Failed to open camera and destroy : " + e.getMessage();
                    PlanetKitLogger.error("CameraDeviceControl", this, failLong);
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------
    /**
     * Callback for camera device state
     */
    public interface CameraStateCallback {
        void onUserChanged(CameraDescriptor device);
        void onDisconnected(CameraDescriptor device);
        void onError2();

        void onOpened(Camera camera, CameraDescriptor device);

        void onRestored(Camera camera, CameraDescriptor device);
    }

    // ---------------------------------------------------------------------------------------------------------------------
    /**
     * Holder for camera instance and user's callback
     */
    public static final class CameraHolder {
        @NonNull
        public final CameraDescriptor device;
        /**
         * camera, thread and handler stay null until a camera thread has started; releaseThread
         * clears thread and handler but leaves camera set.
         */
        public Camera camera;
        public CameraStateCallback user;
        /**
         * Set by connectCamera and attached again by handleCameraError to each reopened camera.
         */
        public Camera.ErrorCallback errorCallback;
        public CameraThread thread;
        public CameraHandler handler;

        public CameraHolder(@NonNull final CameraDescriptor device) {
            this.device = device;
        }

        @NonNull
        public CameraThread
        startCameraThread() throws CameraOpenException, InterruptedException, TimeoutException {
            // onLooperPrepared counts the latch down after Camera.open returns or throws, so once
            // the wait succeeds, camera or openException holds the result.
            final CountDownLatch latch = new CountDownLatch(1);
            final CameraThread t = new CameraThread(this.device.index, latch);

            try {
                t.start();
                // Four seconds is the limit for Camera.open; past it a TimeoutException is thrown
                // even if the open succeeds later.
                if (!latch.await(4, TimeUnit.SECONDS)) {
                    throw new TimeoutException();
                } else if (t.camera != null) {
                    return t;
                } else if (t.openException != null) {
                    throw new CameraOpenException(t.openException);
                } else {
                    throw new CameraOpenException();
                }
            } catch (Throwable e) {
                String errorShort2;
                if (e instanceof CameraOpenException) {
                    errorShort2 = "Failed to open camera : Camera.open() throws exception";
                    PlanetKitLogger.error("CameraDeviceControl", this, errorShort2);
                } else if (e instanceof TimeoutException) {
                    errorShort2 = "Failed to open camera : Timeout";
                    PlanetKitLogger.error("CameraDeviceControl", this, errorShort2);
                } else {
                    errorShort2 = "Failed to open camera : unknown exception - " + e.getMessage();
                    PlanetKitLogger.error("CameraDeviceControl", this, errorShort2);
                }
                // On every failure, timeout included, the thread is asked to quit, and its run
                // releases any camera it got once the looper stops. The caught exception is then
                // rethrown unchanged.
                t.quit();
                throw e;
            }
        }

        public void
        releaseThread(@Nullable final CameraCallbackTask task) {
            // Clears thread and handler before stopping anything, so a second call finds them null
            // and only logs. On the camera thread itself, the task runs and the looper quits
            // directly, because waiting for its own thread to end would never finish. The thread
            // then ends after the current callback returns and releases the camera in run.
            String errorShort;
            final Thread t = this.thread;
            final CameraHandler h = this.handler;
            this.thread = null;
            this.handler = null;
            if ((t != null) && (h != null)) {
                if (h.getLooper() == Looper.myLooper()) {
                    if (task != null) {
                        task.run();
                    }
                    h.getLooper().quit();
                } else {
                    // From another thread the work is posted ahead of pending messages, and the
                    // caller then waits for the camera thread to end. The wait gives up lock, which
                    // the caller holds, so a camera thread callback that takes it can finish.
                    h.postAtFrontOfQueue(new RunAndQuitRunnable(task, h));
                    try {
                        // Checked every 10 ms until the camera thread has ended, which means run
                        // has released the camera it opened.
                        while (t.isAlive()) {
                            INSTANCE.lock.wait(10);
                        }
                    } catch (InterruptedException e) {
                        // The wait is given up; the thread quits on its own
                    }
                }
            } else {
                errorShort = "releaseThreadWithTaskExecution thread and handler are null";
                PlanetKitLogger.error("CameraDeviceControl", this, errorShort);
            }
        }

        /**
         * Returns true only when the camera was reopened on a new thread and the holder now points
         * at it; false tells the control to drop the holder. The old thread is released on every
         * path.
         */
        public boolean
        handleCameraError(final int error) {
            String errorShort14;
            PlanetKitLogger.error("CameraDeviceControl", this, "Camera Error:" + error);
            final CameraThread[] newThread = new CameraThread[1];
            // Code 2, the case logged as camera evicted, gets no reopen: the user gets
            // onUserChanged, the thread is released, and false is returned.
            if (error == 2) {
                if (this.handler != null) {
                    final CameraStateCallback cb = this.user;
                    if (cb != null) {
                        final CameraHandler h = this.handler;
                        final Message msg = h.obtainMessage(CameraHandler.MSG_USER_CHANGED, cb);
                        if (Looper.myLooper() == h.getLooper()) {
                            h.handleMessage(msg);
                            msg.recycle();
                        } else {
                            h.sendMessage(msg);
                        }
                    }
                }
                releaseThread(null);
                errorShort14 = "camera evicted";
                PlanetKitLogger.error("CameraDeviceControl", this, errorShort14);
                return false;
            }
            // For any other code the user first gets onError2, then a new camera thread is started
            // for the same device index.
            if (this.handler != null) {
                final CameraStateCallback cb = this.user;
                if (cb != null) {
                    final CameraHandler h = this.handler;
                    final Message msg = h.obtainMessage(CameraHandler.MSG_CAMERA_ERROR, cb);
                    if (Looper.myLooper() == h.getLooper()) {
                        h.handleMessage(msg);
                        msg.recycle();
                    } else {
                        h.sendMessage(msg);
                    }
                }
            }
            try {
                // The new thread stays in a local slot until the old one is released in finally,
                // because releaseThread acts on the thread and handler fields.
                newThread[0] = startCameraThread();
            } catch (Throwable e) {
                // When reopening fails, the user gets onDisconnected through the old handler,
                // which is still set at this point.
                if (this.handler != null) {
                    final CameraStateCallback cb = this.user;
                    if (cb != null) {
                        final CameraHandler h = this.handler;
                        final Message msg = h.obtainMessage(CameraHandler.MSG_CAMERA_CLOSED, cb);
                        if (Looper.myLooper() == h.getLooper()) {
                            h.handleMessage(msg);
                            msg.recycle();
                        } else {
                            h.sendMessage(msg);
                        }
                    }
                }
                errorShort14 = "camera error - closed";
                PlanetKitLogger.error("CameraDeviceControl", this, errorShort14);
                newThread[0] = null;
            } finally {
                releaseThread(null);
            }

            if (newThread[0] != null) {
                this.thread = newThread[0];
                // A new handler is built because CameraHandler fixes its camera at construction;
                // the restored callback then goes to the current user with the new camera.
                this.handler = new CameraHandler(this.thread.getLooper(), this.thread.camera, this.device);
                this.camera = this.thread.camera;
                if (this.errorCallback != null) {
                    this.camera.setErrorCallback(this.errorCallback);
                }
                if (this.handler != null && this.user != null) {
                    final CameraHandler h = this.handler;
                    final Message msg = h.obtainMessage(CameraHandler.MSG_CAMERA_RESTORED, this.user);
                    if (Looper.myLooper() == h.getLooper()) {
                        h.handleMessage(msg);
                        msg.recycle();
                    } else {
                        h.sendMessage(msg);
                    }
                }
                errorShort14 = "camera error - restored";
                PlanetKitLogger.error("CameraDeviceControl", this, errorShort14);
                return true;
            }
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------
    /**
     * Handler that dispatches camera callbacks on the looper it is bound to.
     */
    public static final class CameraHandler extends Handler {
        private static final int MSG_CAMERA_OPENED = 10;
        private static final int MSG_CAMERA_CLOSED = 20;
        private static final int MSG_CAMERA_RESTORED = 30;
        private static final int MSG_CAMERA_ERROR = 40;
        private static final int MSG_USER_CHANGED = 50;

        public final Camera camera;
        public final CameraDescriptor device;

        public CameraHandler(@NonNull final Looper looper, @NonNull final Camera camera,
                      @NonNull final CameraDescriptor device) {
            super(looper);
            this.camera = camera;
            this.device = device;
        }

        @Override
        public void handleMessage(@NonNull final Message msg) {
            // A message whose obj is not a CameraStateCallback, or whose code is unknown, is
            // dropped without effect. Callbacks receive the camera and device fixed when this
            // handler was built.
            if (msg.obj instanceof CameraStateCallback) {
                final CameraStateCallback cb = (CameraStateCallback) msg.obj;
                switch (msg.what) {
                    case MSG_CAMERA_OPENED: {
                        cb.onOpened(this.camera, this.device);
                    } break;
                    case MSG_CAMERA_CLOSED: {
                        cb.onDisconnected(this.device);
                    } break;
                    case MSG_CAMERA_RESTORED: {
                        cb.onRestored(this.camera, this.device);
                    } break;
                    case MSG_CAMERA_ERROR: {
                        cb.onError2();
                    } break;
                    case MSG_USER_CHANGED: {
                        cb.onUserChanged(this.device);
                    } break;
                    default: {
                    } break;
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------
    public static final class CameraThread extends HandlerThread {

        /**
         * May be null; when present it is counted down once the open attempt is over.
         */
        public final CountDownLatch latch;

        public final int cameraId;
        /**
         * camera and openException are written on this thread before the latch count-down and read
         * by the opener after await, and the latch orders those writes before the reads.
         */
        public Camera camera = null;
        public RuntimeException openException;

        public CameraThread(final int cameraIndex, final @Nullable CountDownLatch latch) {
            super("ACameraThread" + cameraIndex);
            this.cameraId = cameraIndex;
            this.latch = latch;
        }

        @Override
        public void onLooperPrepared() {
            try {
                PlanetKitLogger.debug("CameraDeviceControl", this, "Try to open the camera : " + this.cameraId);
                this.camera = Camera.open(this.cameraId);
            } catch (RuntimeException e) {
                this.openException = e;
                PlanetKitLogger.error("CameraDeviceControl", this, "Camera open exception : " + e.getMessage());
            }
            final CountDownLatch latch = this.latch;
            if (latch != null) {
                latch.countDown();
            }
        }

        @Override
        public void run() {
            // The camera is released on the thread that opened it, after the looper has handled
            // its last message.
            try {
                super.run();
            } catch (Throwable e) {
                // A failure of the looper is not passed on; the camera is still released
                if (this.camera != null) {
                    this.camera.release();
                    this.camera = null;
                }
                return;
            }
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    /**
     * Wraps the RuntimeException from Camera.open when there is one; the no-argument form covers
     * an open that produced no camera and threw nothing.
     */
    public static final class CameraOpenException extends Exception {
        public CameraOpenException() {
            super("Camera open causes exception");
        }

        public CameraOpenException(final RuntimeException e) {
            super(e);
        }
    }
}
