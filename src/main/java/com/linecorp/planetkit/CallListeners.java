/*
 * openCamera queues a connect attempt on EXECUTOR, and the result comes back through
 * stateCallback, which updates cameraHolder and cameraRegistry under stateLock and turns each
 * camera state change into a listener notification. An accepted camera is wrapped in a
 * CameraHolder whose Handler carries messages 10, 20 and 30 from flushPreview, retryPreview and
 * setRenderer into messageCallback. There the registry is reset, or a camera it no longer accepts
 * is closed. Every listener notification goes through listenerHandler. previewStarted lets only
 * one start through until a stop clears it. A start that arrives before setCameraListener still
 * sets that flag, so no onPreviewStart follows until the next stop.
 */
package com.linecorp.planetkit;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Opens cameras on a background executor, keeps track of the opened camera and
 * forwards preview events to the registered CameraEventListener.
 */
public final class CallListeners {
    /**
     * Callback for camera session status.
     */
    public interface CameraEventListener {
        void onPreviewStart(CameraDescriptor session,
                            Camera.Parameters params);

        void onPreviewStop(CameraDescriptor session);

        void onCameraEvict(CameraDescriptor session);

        void onCameraOpenFail(CameraDescriptor session);
    }

    /**
     * With zero core threads and an unbounded queue, this executor never runs more than one
     * worker. Connect attempts wait in the queue and run one at a time, in the order submitted.
     * The worker exits after 60 seconds idle and a new one starts on the next submit. The executor
     * is static, so every instance shares it.
     */
    public static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(0,
            1, 60L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>());

    public final CameraRegistry2 cameraRegistry;

    /**
     * guards cameraHolder
     */
    public final Object stateLock = new Object();
    /**
     * guards pendingCamera
     */
    public final Object pendingLock = new Object();
    /**
     * opened camera together with the handler it is checked on
     */
    public CameraHolder cameraHolder;
    /**
     * camera requested by the last openCamera call
     */
    public CameraDescriptor pendingCamera;
    /**
     * listener set by setCameraListener
     */
    public CameraEventListener listener;
    /**
     * handler the listener is called on
     */
    public Handler listenerHandler;
    /**
     * prevents firing onPreviewStart twice
     */
    public boolean previewStarted = false;

    /**
     * Wraps the start listener in a CameraCallbackForwarder and installs an empty registry
     * listener. setRenderer posts its re-check message only while a registry listener is present.
     */
    public CallListeners(@NonNull CameraStartListener cameraStartListener) {
        cameraRegistry = new CameraRegistry2();
        cameraRegistry.getRegistry().setStartListener(new CameraCallbackForwarder(cameraStartListener));
        cameraRegistry.getRegistry().setListener(new CameraRegistry2.CameraRegistryListener() {});
    }

    /**
     * The handler takes the calling thread's Looper, or the main Looper when the caller has none,
     * so later callbacks run on that thread. Setting a new listener also replaces the handler.
     */
    public final void setCameraListener(CameraEventListener cameraListener) {
        listener = cameraListener;
        Looper looper = Looper.myLooper();
        if ( looper == null ) {
            looper = Looper.getMainLooper();
        }
        listenerHandler = new Handler(looper);
        PlanetKitLogger.warn("CameraDevicePreviewManager", this, "setCameraListener listener=(" + cameraListener + "), handler=("
                + null + "), listenerHandler=(" + listenerHandler + ")");
    }

    /**
     * The flag is set before dispatch, even with no listener, so a second open with no notifyStop
     * in between fires nothing. Example: onOpened, onOpened, onDisconnected gives one start task
     * and one stop task.
     */
    public static void notifyStart(CallListeners manager, CameraDescriptor session, Camera.Parameters params) {
        if (manager.previewStarted) {
            PlanetKitLogger.warn("CameraDevicePreviewManager", manager,
                    "notifyStart ignored by startNotified(" + manager.previewStarted + ")");
            return;
        }
        manager.previewStarted = true;
        CameraEventListener listener = manager.listener;
        if ( listener != null ) {
            ParametersTask task = new ParametersTask(listener, session, params);
            if ( manager.listenerHandler != null ) {
                // On the listener's own thread the task runs at once, inside any lock the caller
                // holds; stateCallback holds stateLock here. From any other thread, such as the
                // EXECUTOR worker, it is posted and runs later.
                if(Looper.myLooper() == manager.listenerHandler.getLooper()) {
                    task.run();
                }
                else {
                    manager.listenerHandler.post(task);
                }
            }
        }
        else {
            PlanetKitLogger.error("CameraDevicePreviewManager", manager, "notifyStart skip to fire onPreviewStart");
        }
    }

    /**
     * Takes the registry's monitor and then stateLock, so keep that order wherever both are held.
     * Setting the renderer that is already set changes nothing and posts no message.
     */
    public final void setRenderer(FrameReceiver renderer) {
        CameraRegistry2.Registry registry = cameraRegistry.registry;
        synchronized (registry) {
            if (registry.renderer != renderer) {
                registry.renderer = renderer;
                CameraRegistry2.CameraRegistryListener registryListener = registry.listener;
                if (registryListener != null) {
                    // the listener is the one set in the constructor: re-check the camera on its handler
                    final CameraHolder holder;
                    synchronized (stateLock) {
                        holder = cameraHolder;
                    }
                    if (holder != null) {
                        Handler handler = holder.handler;
                        if (handler != null) {
                            // Message 30 makes the holder's thread reset the registry, then close
                            // the camera if the registry no longer accepts it.
                            handler.sendMessage(handler.obtainMessage(30, holder));
                        }
                    }
                }
            }
        }
    }

    /**
     * The descriptor is recorded and the task submitted under pendingLock, so pendingCamera always
     * matches the latest queued request. The connect runs later on the EXECUTOR worker and
     * receives stateCallback.
     */
    public final void openCamera(@NonNull CameraDescriptor session) {
        synchronized (pendingLock) {
            pendingCamera = session;
            EXECUTOR.execute(new Runnable() {
                @Override
                public final void run() {
                    if (!CameraDeviceControl.INSTANCE.connectCamera(session, stateCallback)) {
                        // A false return means the connect failed at once. The worker thread has
                        // no Looper, so the failure task is posted to the listener's thread.
                        notifyOpenFail(session);
                    }
                }
            });
        }
    }

    /**
     * The holder is read under stateLock but the message is sent outside it. Message 10 only
     * resets the registry, on the holder's thread. With no opened camera, or no Handler in the
     * holder, nothing happens.
     */
    public final void flushPreview() {
        final CameraHolder holder;
        synchronized (stateLock) {
            holder = cameraHolder;
        }
        if (holder != null) {
            Handler handler = holder.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(10, holder));
            }
        }
    }

    /**
     * Does nothing unless a start was recorded. Clearing the flag lets the next opened camera go
     * through notifyStart again.
     */
    private void notifyStop(CameraDescriptor session) {
        PlanetKitLogger.info("CameraDevicePreviewManager", this,"notifyStop (" + previewStarted + ")");
        if (!previewStarted) {
            return;
        }
        previewStarted = false;
        CameraEventListener listener = this.listener;
        if ( listener != null ) {
            CallbackRunnable task = new CallbackRunnable(listener, session);
            if ( listenerHandler != null ) {
                if(Looper.myLooper() == listenerHandler.getLooper()) {
                    task.run();
                }
                else {
                    listenerHandler.post(task);
                }
            }
        }
    }

    /**
     * Unlike notifyStop, this neither checks nor clears previewStarted, and its task also receives
     * this manager.
     */
    private void notifyEvict(CameraDescriptor session) {
        CameraEventListener listener = this.listener;
        if ( listener != null ) {
            CameraPreviewStopTask task = new CameraPreviewStopTask(this, listener, session);
            if ( listenerHandler != null ) {
                if(Looper.myLooper() == listenerHandler.getLooper()) {
                    task.run();
                }
                else {
                    listenerHandler.post(task);
                }
            }
        }
        else {
            PlanetKitLogger.error("CameraDevicePreviewManager", this, "notifyEvict skip to fire onCameraEvict");
        }
    }

    /**
     * Reached from the EXECUTOR worker when connectCamera returns false, and from onOpened under
     * stateLock when the registry rejects the camera.
     */
    private void notifyOpenFail(CameraDescriptor session) {
        CameraEventListener listener = this.listener;
        if ( listener != null ) {
            NotifyTask task = new NotifyTask(listener, session);
            if ( listenerHandler != null ) {
                if(Looper.myLooper() == listenerHandler.getLooper()) {
                    task.run();
                }
                else {
                    listenerHandler.post(task);
                }
            }
        }
        else {
            PlanetKitLogger.error("CameraDevicePreviewManager", this, "notifyOpenFail skip to fire onCameraOpenFail");
        }
    }

    /**
     * Message 20 checks the current camera against the registry without resetting it first, and
     * closes the camera if it is rejected.
     */
    public final void retryPreview() {
        final CameraHolder holder;
        synchronized (stateLock) {
            holder = cameraHolder;
        }
        if (holder != null) {
            Handler handler = holder.handler;
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(20, holder));
            }
        }
    }

    /**
     * Each callback runs under stateLock. So cameraHolder, the registry reset and the notification
     * change together, as seen by flushPreview, retryPreview and setRenderer when they read the
     * holder.
     */
    public final CameraDeviceControl.CameraStateCallback stateCallback = new CameraDeviceControl.CameraStateCallback() {
        @Override
        public final void onOpened(Camera device,
                                   CameraDescriptor session) {
            synchronized (stateLock) {
                // Only a camera the registry accepts for this descriptor is kept. A rejected one
                // is closed with this same callback and reported as an open failure, and
                // cameraHolder keeps its earlier value.
                if (cameraRegistry.isRegistered(device, session)) {
                    cameraHolder = new CameraHolder(device, session, messageCallback);
                    // The holder is built on this callback's thread, so that thread's Looper, if
                    // it has one, is where messages 10, 20 and 30 are handled.
                    notifyStart(CallListeners.this, session, device.getParameters());
                } else {
                    CameraDeviceControl.INSTANCE.closeCamera(session, this);
                    notifyOpenFail(session);
                }
            }
        }

        // Drops the camera, resets the registry and reports eviction, leaving previewStarted as it
        // is.
        @Override
        public final void onUserChanged(CameraDescriptor session) {
            synchronized (stateLock) {
                cameraHolder = null;
                cameraRegistry.reset();
                notifyEvict(session);
            }
        }

        // Uses the same acceptance check as onOpened, but a restored camera sends no start
        // notification, and a rejected one is closed without reporting a failure.
        @Override
        public final void onRestored(Camera device,
                                     CameraDescriptor session) {
            synchronized (stateLock) {
                if (cameraRegistry.isRegistered(device, session)) {
                    cameraHolder = new CameraHolder(device, session, messageCallback);
                } else {
                    CameraDeviceControl.INSTANCE.closeCamera(session, this);
                }
            }
        }

        // Clears state like onUserChanged but reports a stop. This is the only caller of
        // notifyStop, so it is the only place previewStarted is cleared.
        @Override
        public final void onDisconnected(CameraDescriptor session) {
            synchronized (stateLock) {
                cameraHolder = null;
                cameraRegistry.reset();
                notifyStop(session);
            }
        }

        // Drops the camera and resets the registry without notifying the listener, and leaves
        // previewStarted unchanged.
        @Override
        public final void onError2() {
            synchronized (stateLock) {
                cameraHolder = null;
                cameraRegistry.reset();
            }
        }
    };

    /**
     * Runs on the thread whose Looper the CameraHolder's Handler took. Code 10 resets the
     * registry. Code 20 closes the camera if the registry rejects it. Code 30 resets first and
     * then does the same check. For 20 and 30, an obj that is not a CameraHolder is ignored.
     */
    public final Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(@NonNull Message message) {
            switch (message.what) {
                case 30:
                    if (message.obj instanceof CameraHolder) {
                        final CameraHolder holder = (CameraHolder) message.obj;
                        cameraRegistry.reset();
                        if (!cameraRegistry.isRegistered(holder.camera, holder.cameraSession)) {
                            CameraDeviceControl.INSTANCE.closeCamera(holder.cameraSession,
                                    stateCallback);
                        }
                    }
                    break;
                case 20:
                    if (message.obj instanceof CameraHolder) {
                        final CameraHolder holder = (CameraHolder) message.obj;
                        if (!cameraRegistry.isRegistered(holder.camera, holder.cameraSession)) {
                            CameraDeviceControl.INSTANCE.closeCamera(holder.cameraSession,
                                    stateCallback);
                        }
                    }
                    break;
                case 10:
                    cameraRegistry.reset();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards as well.
            return false;
        }
    };

    /**
     * Bundles an accepted camera, its descriptor and a Handler on the constructing thread's
     * Looper. Each accepted camera gets a new holder that replaces the old one.
     */
    public static final class CameraHolder {
        public final Camera                  camera;
        public final CameraDescriptor            cameraSession;
        @Nullable
        public final Handler                 handler;

        public CameraHolder(Camera camera,
                     CameraDescriptor    session,
                     Handler.Callback callback) {
            this.camera  = camera;
            this.cameraSession = session;

            Handler handler;
            // new Handler(Callback) throws when the current thread has no Looper. The handler then
            // stays null, and flushPreview, retryPreview and setRenderer skip this holder.
            try {
                handler = new Handler(callback);
            } catch (Throwable ignored) {
                this.handler = null;
                PlanetKitLogger.debug("CameraDevicePreviewManager",this,
                        "CameraHolder handler=" + null + ", callback=" + callback);
                return;
            }
            this.handler = handler;
            PlanetKitLogger.debug("CameraDevicePreviewManager",this,
                    "CameraHolder handler=" + handler + ", callback=" + callback);
        }
    }
}
