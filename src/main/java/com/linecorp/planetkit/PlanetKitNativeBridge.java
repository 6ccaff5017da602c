/*
 * Abstract set of native entry points for GL rendering, grouped by name prefix: core (EGL display,
 * context, surface and current state), thread (render thread with its producer, consumers and
 * filters), consumer, producer, renderer and filter. Objects are addressed by long handles
 * returned from the create methods and passed back to the others.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

public abstract class PlanetKitNativeBridge {

    public abstract long coreCreateInstance();

    public abstract void coreDestroyInstance(long coreNativeInstance);

    public abstract boolean coreInit(long nDisplay);

    public abstract void coreRelease(long coreNativeInstance);

    /**
     * Takes raw display, surface and context handles rather than a core instance handle, and
     * returns a boolean status.
     */
    public abstract boolean coreMakeCurrent(long nDisplay, long nSurface, long nContext);

    public abstract boolean coreSwapBuffer(long nDisplay, long nSurface);

    public abstract long coreGetCurrentDisplay(long coreNativeInstance);

    public abstract long coreGetCurrentSurface(long coreNativeInstance);

    public abstract long coreGetCurrentContext(long coreNativeInstance);

    public abstract int coreGetErrorCode(long coreNativeInstance);

    /**
     * Takes a core instance handle; the returned handle is the first argument of the thread
     * methods.
     */
    public abstract long threadCreateNativeInstance(long nCoreInstance);

    /**
     * The thread argument is a plain Object, so no type check happens on the Java side.
     */
    public abstract void threadAttachThread(long threadNativeInstance, Object glThread);

    public abstract void threadDetachThread(long threadNativeInstance);

    public abstract void threadDestroyNativeInstance(long threadNativeInstance);

    public abstract void threadSetTextureProducer(long threadNative, long nProducer);

    public abstract void threadAddTextureConsumer(long threadNative, long nConsumer);

    public abstract void threadRemoveTextureConsumer(long threadNative, long nConsumer);

    public abstract void threadSetSystemFrameBufferId(long threadNative, int systemFrameBufferId);

    public abstract void threadAddFilter(long threadNative, long nFilter);

    public abstract void threadRemoveFilter(long threadNative, long nFilter);

    public abstract void threadDraw(long threadNative);

    public abstract long consumerCreateInstance(int eConsumerType);

    /**
     * Gives a consumer an EGL surface handle together with its width and height.
     */
    public abstract void consumerSetEGLSurfaceHandle(long nConsumerInst, long nEGLSurface, int width, int height);

    public abstract void consumerSetScaleType(long nConsumerInst, int eScaleType);

    public abstract void consumerSetRotationType(long nConsumerInst, int eRotationType);

    public abstract void consumerSetFlipType(long nConsumerInst, int eFlipType);

    /**
     * The only consumer method that receives a Java consumer object rather than just handles; the
     * matching disable method takes only the handle.
     */
    public abstract void consumerEnablePostDrawEvent(long nConsumerInst, GLTextureConsumer consumer);

    public abstract void consumerDisablePostDrawEvent(long nConsumerInst);

    public abstract long producerCreateInstance(int eProducerType, int eTextureType);

    public abstract void producerUpdateFrameInfo(long nProducerInst, Object cameraSource);

    /**
     * Overload without a frame array, taking the same size, stride, color format and mirror
     * arguments as the byte-array form below.
     */
    public abstract void producerUpdateFrame(long nProducerInst,
                                      int nWidth, int nHeight,
                                      int nStride, int eColorFormat, boolean bMirror);

    public abstract void producerUpdateFrame(long nProducerInst, byte[] frameData,
                                      int nWidth, int nHeight,
                                      int nStride, int eColorFormat, boolean bMirror);

    /**
     * Sets texture width and height separately from the per-frame size passed to
     * producerUpdateFrame.
     */
    public abstract void producerUpdateTextureSize(long producerNative, int textureWidth, int textureHeight);

    public abstract long producerGetWrapper(long producerNative);

    public abstract void rendererDestroyInstance(long nRendererInst);

    public abstract void rendererOnGLCreated(long nRendererInst);

    public abstract void rendererOnGLDestroyed(long nRendererInst);

    public abstract long coreCreateContext(long nParentContext);

    public abstract void coreDestroyContext(long nDisplay, long nContext);

    public abstract long coreCreateWindowSurface(long nDisplay, Object surface);

    public abstract void coreDestroyWindowSurface(long nDisplay, long nEGLSurface);

    /**
     * Returns a handle for a Java filter object; that handle is what filterCreateNativeFilter
     * takes as nJavaFilter.
     */
    public abstract long filterCreateJavaFilter(Object jfilter);

    public abstract long filterCreateNativeFilter(long nJavaFilter);

    /**
     * Passes a renderer's filters as an array of filter handles in one call.
     */
    public abstract void filterRendererUpdateFilters(long nRenderer, long[] filters);

    /**
     * Links a producer handle to a render-thread handle.
     */
    public abstract void producerSetAttachedThread(long producerNative, long threadNative);

}
