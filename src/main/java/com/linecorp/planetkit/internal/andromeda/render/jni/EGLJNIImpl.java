/*
 * Implements PlanetKitNativeBridge by forwarding every override's arguments unchanged to a private
 * static native method and returning its result. Handles are native addresses passed as longs. The
 * methods form core (EGL display, context, surfaces, make-current, swap), producer, render-thread,
 * renderer, filter and consumer groups, matching the bridge method prefixes. Callers such as
 * EGLNativeInstanceFactory go through the single INSTANCE.
 */
package com.linecorp.planetkit.internal.andromeda.render.jni;

import androidx.annotation.Keep;

import com.linecorp.planetkit.PlanetKitNativeBridge;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

@Keep
final class EGLJNIImpl extends PlanetKitNativeBridge {
    /**
     * The only instance; the private constructor keeps other code from making more.
     */
    public static final EGLJNIImpl INSTANCE = new EGLJNIImpl();

    private EGLJNIImpl() {
    }

    /**
     * Allocates the native EGL core and returns its address; EGLNativeInstanceFactory calls this
     * for EGLCore.
     */
    private static native long nCoreCreateInstance();
    @Override public long coreCreateInstance() {
        return nCoreCreateInstance();
    }

    /**
     * Frees the core object; the factory's delete path calls it, while coreRelease is a separate
     * call on the same handle.
     */
    private static native void nCoreDestroyInstance(long handle);
    @Override public void coreDestroyInstance(long handle) {
        nCoreDestroyInstance(handle);
    }

    private static native int nCoreGetErrorCode(long handle);
    @Override public int coreGetErrorCode(long handle) {
        return nCoreGetErrorCode(handle);
    }

    private static native void nCoreRelease(long handle);
    @Override public void coreRelease(long handle) {
        nCoreRelease(handle);
    }

    private static native boolean nCoreInit(long handle);
    @Override public boolean coreInit(long handle) {
        return nCoreInit(handle);
    }

    /**
     * These getters return native handles for what is current; GLTextureConsumer compares
     * coreGetCurrentSurface with a surface it is about to destroy, with 0 meaning none.
     */
    private static native long nCoreGetCurrentDisplay(long handle);
    @Override public long coreGetCurrentDisplay(long handle) {
        return nCoreGetCurrentDisplay(handle);
    }

    private static native long nCoreGetCurrentContext(long handle);
    @Override public long coreGetCurrentContext(long handle) {
        return nCoreGetCurrentContext(handle);
    }

    private static native long nCoreGetCurrentSurface(long handle);
    @Override public long coreGetCurrentSurface(long handle) {
        return nCoreGetCurrentSurface(handle);
    }

    /**
     * Takes a context to share with instead of a core handle, unlike the other core calls.
     */
    private static native long nCoreCreateContext(long share);
    @Override public long coreCreateContext(long share) {
        return nCoreCreateContext(share);
    }

    private static native void nCoreDestroyContext(long handle, long context);
    @Override public void coreDestroyContext(long handle, long context) {
        nCoreDestroyContext(handle, context);
    }

    /**
     * The surface arrives as Object; GLTextureConsumer hands in an android.view.Surface and treats
     * a 0 result as failure.
     */
    private static native long nCoreCreateWindowSurface(long handle, Object surface);
    @Override public long coreCreateWindowSurface(long handle, Object surface) {
        return nCoreCreateWindowSurface(handle, surface);
    }

    /**
     * GLTextureConsumer calls this only after clearing the handle from the native consumer and
     * from the render thread's list.
     */
    private static native void nCoreDestroyWindowSurface(long handle, long surface);
    @Override public void coreDestroyWindowSurface(long handle, long surface) {
        nCoreDestroyWindowSurface(handle, surface);
    }

    /**
     * The order here is surface then context, while EGLCore.makeCurrent is called with context
     * then surface, so check both when editing either.
     */
    private static native boolean nCoreMakeCurrent(long handle, long surface, long context);
    @Override public boolean coreMakeCurrent(long handle, long surface, long context) {
        return nCoreMakeCurrent(handle, surface, context);
    }

    /**
     * ClearAndSwapTask calls this right after clearing, only when the core is initialized.
     */
    private static native boolean nCoreSwapBuffer(long handle, long surface);
    @Override public boolean coreSwapBuffer(long handle, long surface) {
        return nCoreSwapBuffer(handle, surface);
    }

    /**
     * Source and destination internal formats come from the factory, unboxed from its Integer
     * arguments.
     */
    private static native long nProducerCreateInstance(int srcInternalFormat, int dstInternalFormat);
    @Override public long producerCreateInstance(int srcInternalFormat, int dstInternalFormat) {
        return nProducerCreateInstance(srcInternalFormat, dstInternalFormat);
    }

    private static native long nProducerGetWrapper(long handle);
    @Override public long producerGetWrapper(long handle) {
        return nProducerGetWrapper(handle);
    }

    private static native void nProducerSetAttachedThread(long handle, long thread);
    @Override public void producerSetAttachedThread(long handle, long thread) {
        nProducerSetAttachedThread(handle, thread);
    }

    /**
     * Both overloads are named producerUpdateFrame: the one with a byte array goes to the
     * raw-frame native method, the one without goes to the surface-frame method, so argument types
     * decide the native path.
     */
    private static native void nProducerUpdateRawFrame(long handle, byte[] frame, int width, int height, int pictureWidth, int pictureHeight, boolean isMirrored);
    @Override public void producerUpdateFrame(long handle, byte[] frame, int width, int height, int pictureWidth, int pictureHeight, boolean isMirrored) {
        nProducerUpdateRawFrame(handle, frame, width, height, pictureWidth, pictureHeight, isMirrored);
    }

    private static native void nProducerUpdateSurfaceFrame(long handle, int width, int height, int pictureWidth, int pictureHeight, boolean isMirrored);
    @Override public void producerUpdateFrame(long handle, int width, int height, int pictureWidth, int pictureHeight, boolean isMirrored) {
        nProducerUpdateSurfaceFrame(handle, width, height, pictureWidth, pictureHeight, isMirrored);
    }

    private static native void nProducerUpdateTextureSize(long handle, int width, int height);
    @Override public void producerUpdateTextureSize(long handle, int width, int height) {
        nProducerUpdateTextureSize(handle, width, height);
    }

    /**
     * The frame info object is passed through as Object; no conversion happens on this side.
     */
    private static native void nProducerUpdateFrameInfo(long handle, Object frameInfo);
    @Override public void producerUpdateFrameInfo(long handle, Object frameInfo) {
        nProducerUpdateFrameInfo(handle, frameInfo);
    }

    /**
     * Takes the EGL core's address, which the factory reads from the EGLCore given as its first
     * argument.
     */
    private static native long nThreadCreateNativeInstance(long eglCore);
    @Override public long threadCreateNativeInstance(long eglCore) {
        return nThreadCreateNativeInstance(eglCore);
    }

    private static native void nThreadDestroyNativeInstance(long handle);
    @Override public void threadDestroyNativeInstance(long handle) {
        nThreadDestroyNativeInstance(handle);
    }

    /**
     * The producer, filters and consumers are wired to a native render thread by handle; add and
     * remove calls come in matching pairs.
     */
    private static native void nThreadSetTextureProducer(long handle, long producer);
    @Override public void threadSetTextureProducer(long handle, long producer) {
        nThreadSetTextureProducer(handle, producer);
    }

    private static native void nThreadSetSystemFrameBufferId(long handle, int frameBufferId);
    @Override public void threadSetSystemFrameBufferId(long handle, int frameBufferId) {
        nThreadSetSystemFrameBufferId(handle, frameBufferId);
    }

    private static native void nThreadAddFilter(long handle, long filter);
    @Override public void threadAddFilter(long handle, long filter) {
        nThreadAddFilter(handle, filter);
    }

    private static native void nThreadRemoveFilter(long handle, long filter);
    @Override public void threadRemoveFilter(long handle, long filter) {
        nThreadRemoveFilter(handle, filter);
    }

    private static native void nThreadAddTextureConsumer(long handle, long consumer);
    @Override public void threadAddTextureConsumer(long handle, long consumer) {
        nThreadAddTextureConsumer(handle, consumer);
    }

    private static native void nThreadRemoveTextureConsumer(long handle, long consumer);
    @Override public void threadRemoveTextureConsumer(long handle, long consumer) {
        nThreadRemoveTextureConsumer(handle, consumer);
    }

    /**
     * Attach passes the Java thread object itself, while detach takes only the native handle.
     */
    private static native void nThreadAttachThread(long handle, Object thread);
    @Override public void threadAttachThread(long handle, Object thread) {
        nThreadAttachThread(handle, thread);
    }

    private static native void nThreadDetachThread(long handle);
    @Override public void threadDetachThread(long handle) {
        nThreadDetachThread(handle);
    }

    private static native void nThreadDraw(long handle);
    @Override public void threadDraw(long handle) {
        nThreadDraw(handle);
    }

    /**
     * GLTextureConsumer.onInitGLResource calls rendererOnGLCreated with its own native address
     * before queueing its clear.
     */
    private static native void nRendererOnGLCreated(long handle);
    @Override public void rendererOnGLCreated(long handle) {
        nRendererOnGLCreated(handle);
    }

    private static native void nRendererOnGLDestroyed(long handle);
    @Override public void rendererOnGLDestroyed(long handle) {
        nRendererOnGLDestroyed(handle);
    }

    /**
     * The factory frees producers, consumers and both filter kinds through this one call.
     */
    private static native void nRendererDestroyInstance(long handle);
    @Override public void rendererDestroyInstance(long handle) {
        nRendererDestroyInstance(handle);
    }

    /**
     * A Java filter is created from a proxy object; a native filter wraps an existing native
     * filter address.
     */
    private static native long nFilterCreateJavaFilter(Object proxy);
    @Override public long filterCreateJavaFilter(Object proxy) {
        return nFilterCreateJavaFilter(proxy);
    }

    private static native long nFilterCreateNativeFilter(long filter);
    @Override public long filterCreateNativeFilter(long filter) {
        return nFilterCreateNativeFilter(filter);
    }

    /**
     * Sends a renderer the full array of filter addresses in one call rather than one at a time.
     */
    private static native void nFilterRendererUpdateFilters(long handle, long[] filters);
    @Override public void filterRendererUpdateFilters(long handle, long[] filters) {
        nFilterRendererUpdateFilters(handle, filters);
    }

    /**
     * GLTextureConsumer passes handle 0 at 0 × 0 to detach the native consumer from its EGL
     * surface before destroying it.
     */
    private static native void nConsumerSetEGLSurfaceHandle(long handle, long surface, int width, int height);
    @Override public void consumerSetEGLSurfaceHandle(long handle, long surface, int width, int height) {
        nConsumerSetEGLSurfaceHandle(handle, surface, width, height);
    }

    /**
     * The Java signature narrows the proxy to GLTextureConsumer while native receives Object;
     * GLTextureConsumer passes itself.
     */
    private static native void nConsumerEnablePostDrawEvent(long handle, Object proxy);
    @Override public void consumerEnablePostDrawEvent(long handle, GLTextureConsumer proxy) {
        nConsumerEnablePostDrawEvent(handle, proxy);
    }

    private static native void nConsumerDisablePostDrawEvent(long handle);
    @Override public void consumerDisablePostDrawEvent(long handle) {
        nConsumerDisablePostDrawEvent(handle);
    }

    private static native long nConsumerCreateInstance(int dstInternalFormat);
    @Override public long consumerCreateInstance(int dstInternalFormat) {
        return nConsumerCreateInstance(dstInternalFormat);
    }

    /**
     * Scale, rotation and flip values are forwarded unchanged, so any shift between the Java
     * numbering and the native one must happen before these calls.
     */
    private static native void nConsumerSetScaleType(long handle, int scaleType);
    @Override public void consumerSetScaleType(long handle, int scaleType) {
        nConsumerSetScaleType(handle, scaleType);
    }

    private static native void nConsumerSetRotationType(long handle, int rotationType);
    @Override public void consumerSetRotationType(long handle, int rotationType) {
        nConsumerSetRotationType(handle, rotationType);
    }

    private static native void nConsumerSetFlipType(long handle, int flipType);
    @Override public void consumerSetFlipType(long handle, int flipType) {
        nConsumerSetFlipType(handle, flipType);
    }
}
