/*
 * Renders frames into an Android Surface through an EGL window surface owned by a native consumer.
 * The surface callbacks record the latest surface and size in pendingState under its lock and
 * queue a GlRenderTask on the render thread. updateEglSurface compares new values with
 * appliedState and creates, recreates or destroys the EGL surface, telling the native consumer the
 * new handle. onThreadAttached and onThreadDetached drive the same method when the render thread
 * changes. onInitGLResource queues a ClearAndSwapTask so the surface shows clearColor.
 */
package com.linecorp.planetkit.internal.andromeda.render.egl;

import android.view.Surface;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.EGLCore;
import com.linecorp.andromeda.render.common.RenderPixelFormat;
import com.linecorp.planetkit.GLFilterRenderer;
import com.linecorp.planetkit.GlRenderTask;
import com.linecorp.planetkit.PlanetKitLogger;
import com.linecorp.planetkit.StringBuilders;

public final class GLTextureConsumer extends GLFilterRenderer {
    private static final String TAG = "GLTextureConsumer";
    /**
     * Holds the latest requested surface and size; every write and read in this class happens
     * while holding its own monitor.
     */
    public final SurfaceState pendingState = new SurfaceState();
    /**
     * What the EGL surface currently reflects; written only at the end of updateEglSurface and
     * read without a lock by ClearAndSwapTask for its viewport.
     */
    public final SurfaceState appliedState = new SurfaceState();
    /**
     * Changed through setPostDrawListener so the native post-draw event is enabled or disabled
     * along with it.
     */
    public PostDrawListener postDrawListener;
    /**
     * Flip and scale types as the Java side numbers them (from 1; the native side from 0).
     */
    public int flipType = 1;
    public int scaleType = 1;
    /**
     * True while this consumer is counted in the render thread's attachedConsumerCount; the flag
     * keeps each consumer counted at most once.
     */
    public boolean surfaceAttached = false;
    /**
     * Native EGL surface handle, 0 when none exists; ClearAndSwapTask does nothing while it is 0.
     */
    public long eglSurfaceHandle = 0;
    /**
     * ARGB color used by ClearAndSwapTask; the default 0xFF000000 is opaque black.
     */
    public int clearColor = 0xFF000000;

    /**
     * Receives the texture size, crop rectangle and mirroring that onPostDraw reports for each
     * frame.
     */
    public interface PostDrawListener {
        void onFrame(int textureWidth, int textureHeight, int cropOffsetX, int cropOffsetY, int cropWidth, int cropHeight, boolean mirror);
    }

    public GLTextureConsumer() {
        super(1);

        PlanetKitLogger.debug(TAG, this, "created : " + RenderPixelFormat.RGBA);
    }

    /**
     * Stores the surface and size, then queues a GlRenderTask with the same values; without a
     * render thread only pendingState changes, which onThreadAttached reads later.
     */
    public final void onSurfaceCreated(final Surface surface, int width, int height) {

        PlanetKitLogger.debug(TAG, this, "onSurfaceCreated : " + surface + ", " + width + ", " + height);
        synchronized (pendingState) {
            pendingState.surface = surface;
            pendingState.width = width;
            pendingState.height = height;
        }

        final GLRenderThread renderThread = getRenderThread();
        if (renderThread != null) {
            renderThread.queueEvent(new GlRenderTask(this, renderThread, surface, width, height), true);
        }
    }

    /**
     * Repeated callbacks with the same surface and size queue nothing; comparing and updating
     * under one lock keeps a concurrent callback from slipping in between.
     */
    public final void onSurfaceSizeChanged(final Surface surface, int width, int height) {

        PlanetKitLogger.debug(TAG, this, "onSurfaceSizeChanged : " + surface + ", " + width + ", " + height);
        boolean needChanged = false;
        synchronized (pendingState) {
            if (pendingState.surface != surface || pendingState.width != width || pendingState.height != height) {
                needChanged = true;
                pendingState.surface = surface;
                pendingState.width = width;
                pendingState.height = height;
            }
        }

        if (needChanged) {
            final GLRenderThread renderThread = getRenderThread();
            if (renderThread != null) {
                renderThread.queueEvent(new GlRenderTask(this, renderThread, surface, width, height), true);
            }
        }
    }

    /**
     * Resets pendingState to no surface at 0 × 0 and queues a task carrying null, 0, 0, the same
     * values onThreadDetached passes.
     */
    public final void onSurfaceDestroyed(Surface surface) {
        PlanetKitLogger.debug(TAG, this, "onSurfaceDestroyed : " + surface);
        synchronized (pendingState) {
            pendingState.surface = null;
            pendingState.width = 0;
            pendingState.height = 0;
        }

        GLRenderThread renderThread = getRenderThread();
        if (renderThread != null) {
            renderThread.queueEvent(new GlRenderTask(this, renderThread, null, 0, 0), true);
        }
    }

    /**
     * Chooses the case by comparing the applied and new surfaces: none to some creates, some to
     * none releases, some to some recreates at the new size, none to none does nothing. Early
     * returns leave appliedState untouched, so the next call is judged against the same old state.
     */
    public final void updateEglSurface(@NonNull final GLRenderThread renderThread, Surface surface, int width, int height) {

        if (appliedState.surface == null && surface != null) {
            // A surface without a usable size is not created; since appliedState stays empty, a
            // later call with, say, 1280 × 720 enters this branch again and creates it.
            if (width <= 0 || height <= 0) {
                return;
            }

            if (!surfaceAttached) {
                renderThread.attachedConsumerCount++;
                surfaceAttached = true;
            }

            // createEglSurface registers the handle with the render thread and requests a render,
            // returning 0 on failure.
            eglSurfaceHandle = createEglSurface(renderThread, surface, width, height);

        } else if (appliedState.surface != null && surface == null) {

            if (surfaceAttached) {
                renderThread.attachedConsumerCount--;
                surfaceAttached = false;
            }

            long surfaceToRelease = eglSurfaceHandle;
            if (surfaceToRelease != 0) {
                PlanetKitLogger.debug(TAG, this, "Release egl surface - " + surfaceToRelease);

                // The handle leaves surfaceHandles first so the replacement picked below can never
                // be the surface being destroyed.
                renderThread.surfaceHandles.remove(surfaceToRelease);
                EGLCore eglCore = renderThread.eglCore;
                // With an uninitialized core currentSurface is 0, which never equals a non-zero
                // handle, so no switch happens.
                long currentSurface = eglCore.initialized
                        ? eglCore.nativeBridge.coreGetCurrentSurface(eglCore.nativeInstance.address) : 0;
                // The released surface is current: switch to a remaining one, or release the current surface
                if (currentSurface == surfaceToRelease) {
                    if (renderThread.surfaceHandles.size() > 0) {
                        if (!renderThread.eglCore.makeCurrent(renderThread.contextHandle, renderThread.surfaceHandles.iterator().next())) {
                            renderThread.releaseCurrentSurface();
                        }
                    } else {
                        renderThread.releaseCurrentSurface();
                    }
                }

                // The native consumer is cleared before the EGL surface is destroyed, so it no
                // longer holds a handle that stops existing.
                nativeContext.bridge.consumerSetEGLSurfaceHandle(nativeInstance.address, 0, 0, 0);
                if (eglCore.initialized && surfaceToRelease != 0) {
                    PlanetKitLogger.debug("EGLCore", eglCore, "destroySurface : " + surfaceToRelease);
                    eglCore.nativeBridge.coreDestroyWindowSurface(eglCore.nativeInstance.address, surfaceToRelease);
                }
                // Zero marks that no EGL surface exists, which ClearAndSwapTask and later calls
                // here check.
                eglSurfaceHandle = 0;
            }

        } else {
            // Reached only with both old and new surfaces null: there is nothing to create or
            // release.
            if (appliedState.surface == null) {
                return;
            }

            // Both surfaces exist but the size is not positive: the consumer is uncounted and the
            // native side gets handle 0, while eglSurfaceHandle is kept and not destroyed.
            if (width <= 0 || height <= 0) {

                if (surfaceAttached) {
                    renderThread.attachedConsumerCount--;
                    surfaceAttached = false;
                }

                PlanetKitLogger.debug(TAG, this, "Egl surface disabled - " + eglSurfaceHandle);
                nativeContext.bridge.consumerSetEGLSurfaceHandle(nativeInstance.address, 0, 0, 0);
            } else {

                if (!surfaceAttached) {
                    renderThread.attachedConsumerCount++;
                    surfaceAttached = true;
                }

                // The old surface is torn down in the same order as in the release branch: drop it
                // from surfaceHandles, move the current binding off it, clear the native handle,
                // then destroy it.
                if (eglSurfaceHandle != 0) {
                    renderThread.surfaceHandles.remove(eglSurfaceHandle);
                    EGLCore eglCore = renderThread.eglCore;
                    long currentSurface = eglCore.initialized
                            ? eglCore.nativeBridge.coreGetCurrentSurface(eglCore.nativeInstance.address) : 0;
                    if (currentSurface == eglSurfaceHandle) {
                        if (renderThread.surfaceHandles.size() > 0) {
                            if (!renderThread.eglCore.makeCurrent(renderThread.contextHandle, renderThread.surfaceHandles.iterator().next())) {
                                renderThread.eglCore.makeCurrent(0, 0);
                                renderThread.currentSurfaceReleased = true;
                            }
                        } else {
                            renderThread.eglCore.makeCurrent(0, 0);
                            renderThread.currentSurfaceReleased = true;
                        }
                    }

                    nativeContext.bridge.consumerSetEGLSurfaceHandle(nativeInstance.address, 0, 0, 0);
                    if (eglCore.initialized && eglSurfaceHandle != 0) {
                        PlanetKitLogger.debug("EGLCore", eglCore, "destroySurface : " + eglSurfaceHandle);
                        eglCore.nativeBridge.coreDestroyWindowSurface(eglCore.nativeInstance.address, eglSurfaceHandle);
                    }
                }

                // A new window surface is created even when the Surface object is unchanged, so
                // every size change yields a fresh handle.
                EGLCore eglCore = renderThread.eglCore;
                long newEglSurfaceHandle;
                if (eglCore.initialized && surface != null) {
                    newEglSurfaceHandle = eglCore.nativeBridge.coreCreateWindowSurface(eglCore.nativeInstance.address, surface);
                    PlanetKitLogger.debug("EGLCore", eglCore, "createSurface : " + newEglSurfaceHandle);
                } else {
                    newEglSurfaceHandle = 0;
                }

                if (newEglSurfaceHandle != 0) {
                    PlanetKitLogger.debug(TAG, this, "Resize egl surface - " + newEglSurfaceHandle + ", width: " + width + ", height: " + height);
                    nativeContext.bridge.consumerSetEGLSurfaceHandle(nativeInstance.address, newEglSurfaceHandle, width, height);
                } else {
                    PlanetKitLogger.debug(TAG, this, "Fail to resize egl surface - " + surface + ", " + width + ", " + height);
                }

                // setRenderSurface receives the new handle even when it is 0 after a failed
                // create.
                renderThread.setRenderSurface(newEglSurfaceHandle);
                eglSurfaceHandle = newEglSurfaceHandle;
            }
        }
        // Reached by every path without an early return, including the release path, which records
        // null at 0 × 0.
        appliedState.surface = surface;
        appliedState.width = width;
        appliedState.height = height;
    }

    /**
     * Returns 0 if the core is not initialized or creation fails. A non-zero handle goes to the
     * native consumer with its size and joins surfaceHandles, where the release code picks
     * replacements. A render is then requested.
     */
    public final long createEglSurface(@NonNull final GLRenderThread renderThread, @NonNull Surface surface, int width, int height) {
        EGLCore eglCore = renderThread.eglCore;
        final long newEglSurfaceHandle;
        if (eglCore.initialized && surface != null) {
            newEglSurfaceHandle = eglCore.nativeBridge.coreCreateWindowSurface(eglCore.nativeInstance.address, surface);
            PlanetKitLogger.debug("EGLCore", eglCore, "createSurface : " + newEglSurfaceHandle);
        } else {
            newEglSurfaceHandle = 0;
        }

        if (newEglSurfaceHandle != 0) {
            PlanetKitLogger.debug(TAG, this, "Init egl surface - " + newEglSurfaceHandle + ", width: " + width + ", height: " + height);
            nativeContext.bridge.consumerSetEGLSurfaceHandle(nativeInstance.address, newEglSurfaceHandle, width, height);
            renderThread.surfaceHandles.add(newEglSurfaceHandle);
            renderThread.requestRender();
        } else {
            PlanetKitLogger.debug(TAG, this, "Fail to create egl surface - " + surface + ", " + width + ", " + height);
        }
        return newEglSurfaceHandle;
    }

    /**
     * Replacing a listener only swaps the field, since the native event is already on; clearing
     * disables the event, then drops the field; a first listener is stored before enabling, so
     * onPostDraw finds it once events arrive; null over null does nothing. The native side
     * receives this object, not the listener.
     */
    public final void setPostDrawListener(PostDrawListener listener) {

        if (postDrawListener != null && listener != null) {
            this.postDrawListener = listener;

        } else if (postDrawListener != null) {
            nativeContext.bridge.consumerDisablePostDrawEvent(nativeInstance.address);
            postDrawListener = null;

        } else if (listener != null) {
            postDrawListener = listener;
            nativeContext.bridge.consumerEnablePostDrawEvent(nativeInstance.address, this);
        }
    }

    @Keep
    private void onPostDraw(int width, int height, int cropX, int cropY, int cropWidth, int cropHeight, boolean isMirrored) {
        PostDrawListener listener = postDrawListener;
        if (listener != null) {
            listener.onFrame(width, height, cropX, cropY, cropWidth, cropHeight, isMirrored);
        }
    }

    @Override
    public final String toString() {
        return StringBuilders.create("GLTextureConsumer(").append(nativeInstance).append(")").toString();
    }

    @Override
    public final void onInitGLResource() {
        nativeContext.bridge.rendererOnGLCreated(getNativeInstance().address);

        // Clear the surface with the current clear color.
        int initColor = clearColor;

        final GLRenderThread renderThread = getRenderThread();
        clearColor = initColor;
        if (renderThread != null) {
            renderThread.queueEvent(new ClearAndSwapTask(this, renderThread, initColor), false);
        }
    }

    @Override
    public final void onThreadAttached(@NonNull GLRenderThread thread) {

        // pendingState is copied under its lock and updateEglSurface runs outside it, so surface
        // callbacks aren't blocked during EGL work.
        final Surface surface;
        final int width;
        final int height;
        synchronized (pendingState) {
            surface = pendingState.surface;
            width = pendingState.width;
            height = pendingState.height;
        }

        updateEglSurface(thread, surface, width, height);
    }

    @Override
    public final void onThreadDetached(@NonNull GLRenderThread thread) {
        // Passing no surface takes the release path when a surface is applied, uncounting this
        // consumer and destroying its EGL surface; otherwise nothing happens.
        updateEglSurface(thread, null, 0, 0);
    }

    /**
     * Mutable holder of a Surface and its size; pendingState is locked on itself, appliedState is
     * not.
     */
    public static final class SurfaceState {
        public Surface surface;
        public int width;
        public int height;
    }
}
