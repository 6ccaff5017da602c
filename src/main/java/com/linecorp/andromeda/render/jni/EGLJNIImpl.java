/*
 * Singleton implementation of EGLJNI in which every public method forwards its arguments unchanged
 * to a matching private static native method and returns the native result as is. The long
 * arguments identify objects on the native side, such as producers, consumers, render threads,
 * renderers, filters and the EGL core, and they pass through without any check or bookkeeping in
 * Java. The instance holds no fields, so all state lives in native code.
 */
package com.linecorp.andromeda.render.jni;

import com.linecorp.andromeda.render.egl.EGLJNI;
import com.linecorp.andromeda.render.egl.PostDrawListener;

final class EGLJNIImpl extends EGLJNI {

    /**
     * The private constructor leaves INSTANCE as the only instance of this class.
     */
    private EGLJNIImpl() {
    }

    @Override
    public void setProducerAttachedThread(long producer, long thread) {
        // Both the producer and the thread value are forwarded untouched; no pairing is recorded
        // in Java.
        nProducerSetAttachedThread(producer, thread);
    }

    @Override
    public void updateProducerSurfaceFrame(long producer, int textureId, int textureTarget, int width, int height, boolean blockForNewFrame) {
        // blockForNewFrame is only passed along; this Java method never waits itself.
        nProducerUpdateSurfaceFrame(producer, textureId, textureTarget, width, height, blockForNewFrame);
    }

    @Override
    public void updateProducerRawFrame(long producer, byte[] buffer, int width, int height, int rotation, int pixelFormat, boolean blockForNewFrame) {
        // The buffer length is not compared with width and height here before the call.
        nProducerUpdateRawFrame(producer, buffer, width, height, rotation, pixelFormat, blockForNewFrame);
    }

    @Override
    public void updateProducerFrameInfo(long producer, Object frameInfo) {
        // frameInfo is typed as Object, so Java does no type check on what native code receives.
        nProducerUpdateFrameInfo(producer, frameInfo);
    }

    @Override
    public void updateProducerTextureSize(long producer, int width, int height) {
        nProducerUpdateTextureSize(producer, width, height);
    }

    @Override
    public void destroyRenderer(long renderer) {
        // Nothing here clears or tracks the renderer value, so a destroyed handle is not guarded
        // against reuse on the Java side.
        nRendererDestroyInstance(renderer);
    }

    @Override
    public void onRendererGLCreated(long renderer) {
        // GL created and destroyed notifications are forwarded with only the renderer value.
        nRendererOnGLCreated(renderer);
    }

    @Override
    public void onRendererGLDestroyed(long renderer) {
        nRendererOnGLDestroyed(renderer);
    }

    @Override
    public void addThreadFilter(long thread, long filter) {
        // Adding and removing a filter take the same thread and filter pair of values.
        nThreadAddFilter(thread, filter);
    }

    @Override
    public void addThreadTextureConsumer(long thread, long consumer) {
        nThreadAddTextureConsumer(thread, consumer);
    }

    @Override
    public void attachThread(long thread, Object surface) {
        // Attaching takes a surface object, while detaching takes only the thread value.
        nThreadAttachThread(thread, surface);
    }

    @Override
    public long createThreadNativeInstance(long renderer) {
        // The thread value is built from a renderer value; its release goes through
        // destroyThreadNativeInstance.
        return nThreadCreateNativeInstance(renderer);
    }

    @Override
    public void destroyThreadNativeInstance(long thread) {
        nThreadDestroyNativeInstance(thread);
    }

    @Override
    public void detachThread(long thread) {
        nThreadDetachThread(thread);
    }

    @Override
    public void drawThread(long thread) {
        nThreadDraw(thread);
    }

    @Override
    public void removeThreadFilter(long thread, long filter) {
        nThreadRemoveFilter(thread, filter);
    }

    @Override
    public void removeThreadTextureConsumer(long thread, long consumer) {
        nThreadRemoveTextureConsumer(thread, consumer);
    }

    @Override
    public void setThreadSystemFrameBufferId(long thread, int frameBufferId) {
        // The frame buffer id is passed on as a plain int.
        nThreadSetSystemFrameBufferId(thread, frameBufferId);
    }

    @Override
    public void setThreadTextureProducer(long thread, long producer) {
        nThreadSetTextureProducer(thread, producer);
    }

    @Override
    public long createConsumerInstance(int textureTarget) {
        // The consumer value comes from native code based only on the texture target.
        return nConsumerCreateInstance(textureTarget);
    }

    @Override
    public void disableConsumerPostDrawEvent(long consumer) {
        nConsumerDisablePostDrawEvent(consumer);
    }

    @Override
    public void enableConsumerPostDrawEvent(long consumer, PostDrawListener listener) {
        // The listener reaches native code as the owner argument; disableConsumerPostDrawEvent is
        // the matching call with no listener.
        nConsumerEnablePostDrawEvent(consumer, listener);
    }

    @Override
    public void setConsumerEGLSurfaceHandle(long consumer, long handle, int x, int y) {
        // x and y are forwarded together with the EGL surface value.
        nConsumerSetEGLSurfaceHandle(consumer, handle, x, y);
    }

    @Override
    public void setConsumerFlipType(long consumer, int flipType) {
        // The flip, rotation and scale settings are each passed on as a raw int with no range
        // check here.
        nConsumerSetFlipType(consumer, flipType);
    }

    @Override
    public void setConsumerRotationType(long consumer, int rotationType) {
        nConsumerSetRotationType(consumer, rotationType);
    }

    @Override
    public void setConsumerScaleType(long consumer, int scaleType) {
        nConsumerSetScaleType(consumer, scaleType);
    }

    @Override
    public long createCoreContext(long eglHandle) {
        // Every core call except createCoreInstance takes the eglHandle value as its first
        // argument.
        return nCoreCreateContext(eglHandle);
    }

    @Override
    public long createCoreInstance() {
        return nCoreCreateInstance();
    }

    @Override
    public long createCoreWindowSurface(long eglHandle, Object configObject) {
        // configObject is handed to native code as its windowObject argument.
        return nCoreCreateWindowSurface(eglHandle, configObject);
    }

    @Override
    public void destroyCoreContext(long eglHandle, long contextHandle) {
        nCoreDestroyContext(eglHandle, contextHandle);
    }

    @Override
    public void destroyCoreInstance(long eglHandle) {
        nCoreDestroyInstance(eglHandle);
    }

    @Override
    public void destroyCoreWindowSurface(long eglHandle, long surfaceHandle) {
        nCoreDestroyWindowSurface(eglHandle, surfaceHandle);
    }

    @Override
    public long getCoreCurrentContext(long eglHandle) {
        return nCoreGetCurrentContext(eglHandle);
    }

    @Override
    public long getCoreCurrentDisplay(long eglHandle) {
        return nCoreGetCurrentDisplay(eglHandle);
    }

    @Override
    public long getCoreCurrentSurface(long eglHandle) {
        return nCoreGetCurrentSurface(eglHandle);
    }

    @Override
    public int getCoreErrorCode(long eglHandle) {
        // The error code is returned as a raw int without any mapping.
        return nCoreGetErrorCode(eglHandle);
    }

    @Override
    public boolean initCore(long eglHandle) {
        // The success flag comes straight from native code; initCore, makeCoreCurrent and
        // swapCoreBuffer add no retry or logging.
        return nCoreInit(eglHandle);
    }

    @Override
    public boolean makeCoreCurrent(long eglHandle, long displayHandle, long surfaceHandle) {
        return nCoreMakeCurrent(eglHandle, displayHandle, surfaceHandle);
    }

    @Override
    public void releaseCore(long eglHandle) {
        nCoreRelease(eglHandle);
    }

    @Override
    public boolean swapCoreBuffer(long eglHandle, long surfaceHandle) {
        return nCoreSwapBuffer(eglHandle, surfaceHandle);
    }

    @Override
    public long createFilterJavaFilter(Object filter) {
        // A filter value can be made from a Java filter object or from an existing native filter
        // value.
        return nFilterCreateJavaFilter(filter);
    }

    @Override
    public long createFilterNativeFilter(long filterHandle) {
        return nFilterCreateNativeFilter(filterHandle);
    }

    @Override
    public void updateFilterRendererFilters(long rendererHandle, long[] filterHandles) {
        // The whole array of filter values goes to native code in one call.
        nFilterRendererUpdateFilters(rendererHandle, filterHandles);
    }

    @Override
    public long createProducerInstance(int textureTarget, int pixelFormat) {
        // The texture target and pixel format are forwarded as raw ints.
        return nProducerCreateInstance(textureTarget, pixelFormat);
    }

    @Override
    public long getProducerWrapper(long producerHandle) {
        return nProducerGetWrapper(producerHandle);
    }

    /**
     * Created eagerly when the class loads.
     */
    public static final EGLJNIImpl INSTANCE = new EGLJNIImpl();

    /**
     * Calling any of these before the native library that implements them is loaded throws
     * UnsatisfiedLinkError.
     */
    private native static long nConsumerCreateInstance(int textureTarget);

    private native static void nConsumerDisablePostDrawEvent(long consumerPtr);

    private native static void nConsumerEnablePostDrawEvent(long consumerPtr, Object owner);

    private native static void nConsumerSetEGLSurfaceHandle(long consumerPtr, long eglSurface, int x, int y);

    private native static void nConsumerSetFlipType(long consumerPtr, int flipType);

    private native static void nConsumerSetRotationType(long consumerPtr, int rotationType);

    private native static void nConsumerSetScaleType(long consumerPtr, int scaleType);

    private native static long nCoreCreateContext(long eglCore);

    private native static long nCoreCreateInstance();

    private native static long nCoreCreateWindowSurface(long eglCore, Object windowObject);

    private native static void nCoreDestroyContext(long eglCore, long context);

    private native static void nCoreDestroyInstance(long eglCore);

    private native static void nCoreDestroyWindowSurface(long eglCore, long surface);

    private native static long nCoreGetCurrentContext(long eglCore);

    private native static long nCoreGetCurrentDisplay(long eglCore);

    private native static long nCoreGetCurrentSurface(long eglCore);

    private native static int nCoreGetErrorCode(long eglCore);

    private native static boolean nCoreInit(long eglCore);

    private native static boolean nCoreMakeCurrent(long eglCore, long eglDisplay, long eglSurface);

    private native static void nCoreRelease(long eglCore);

    private native static boolean nCoreSwapBuffer(long eglCore, long eglSurface);

    private native static long nFilterCreateJavaFilter(Object filterObject);

    private native static long nFilterCreateNativeFilter(long filterHandle);

    private native static void nFilterRendererUpdateFilters(long rendererImplPtr, long[] filterHandles);

    private native static long nProducerCreateInstance(int textureTarget, int pixelFormat);

    private native static long nProducerGetWrapper(long producerPtr);

    private native static void nProducerSetAttachedThread(long producerPtr, long threadImplPtr);

    private native static void nProducerUpdateFrameInfo(long producerPtr, Object frameInfoObject);

    private native static void nProducerUpdateRawFrame(long producerPtr, byte[] buffer, int width, int height, int rotation, int pixelFormat, boolean blockForNewFrame);

    private native static void nProducerUpdateSurfaceFrame(long producerPtr, int textureId, int textureTarget, int width, int height, boolean blockForNewFrame);

    private native static void nProducerUpdateTextureSize(long producerPtr, int width, int height);

    /**
     * The renderer natives take the renderer value as their only argument.
     */
    private native static void nRendererDestroyInstance(long rendererImplPtr);

    private native static void nRendererOnGLCreated(long rendererImplPtr);

    private native static void nRendererOnGLDestroyed(long rendererImplPtr);

    private native static void nThreadAddFilter(long threadImplPtr, long filterPtr);

    private native static void nThreadAddTextureConsumer(long threadImplPtr, long consumerPtr);

    private native static void nThreadAttachThread(long threadImplPtr, Object surfaceOwner);

    /**
     * This is the only thread native that returns a value; the others take the thread value first.
     */
    private native static long nThreadCreateNativeInstance(long rendererImplPtr);

    private native static void nThreadDestroyNativeInstance(long threadImplPtr);

    private native static void nThreadDetachThread(long threadImplPtr);

    private native static void nThreadDraw(long threadImplPtr);

    private native static void nThreadRemoveFilter(long threadImplPtr, long filterPtr);

    private native static void nThreadRemoveTextureConsumer(long threadImplPtr, long consumerPtr);

    private native static void nThreadSetSystemFrameBufferId(long threadImplPtr, int systemFrameBufferName);

    private native static void nThreadSetTextureProducer(long threadImplPtr, long producerPtr);
}
