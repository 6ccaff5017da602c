/*
 * Defines the render-engine module as a shared node named "planetkit-renderengine". Its bridge
 * pairs the EGL native instance factory with the EGL JNI implementation. The file also offers a
 * second, public static bridge built from two private stub classes. In that stub bridge, every
 * native call does nothing: each void method has an empty body, and each other method returns 0 or
 * false. Code that takes nativeBridge in place of the engine's own bridge therefore gets zero
 * handles and failed results and never touches native code.
 */
package com.linecorp.planetkit.internal.andromeda.render.jni;

import com.linecorp.planetkit.ModuleNode;
import com.linecorp.planetkit.NativeBridge2;
import com.linecorp.planetkit.NativeInstanceFactory;
import com.linecorp.planetkit.NativeInstanceProvider;
import com.linecorp.planetkit.PlanetKitNativeBridge;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeRenderEngine extends ModuleNode<NativeBridge2> {
    /**
     * The shared instance is created eagerly when the class is first loaded. It uses the
     * EGL-backed bridge that the constructor sets up.
     */
    public static final NativeRenderEngine INSTANCE = new NativeRenderEngine();

    /**
     * Stub factory: nativeCreate ignores its class and arguments and always reports handle 0.
     * deleteNativeInstance ignores the handle it is given.
     */
    private static final class StubInstanceFactory extends NativeInstanceFactory {
        @Override
        public long nativeCreate(@NonNull Class<? extends NativeInstanceProvider> cls, @Nullable Object... args) {
            // Handle 0 comes back whatever class or arguments are passed in.
            return 0;
        }

        @Override
        public void deleteNativeInstance(long instance, @NonNull Class cls) {

        }
    }

    /**
     * Every override here is either an empty void method or returns the default 0 or false. None
     * of them keeps state or reads its arguments.
     */
    private static final class StubNativeBridge extends PlanetKitNativeBridge {
        StubNativeBridge() {

        }

        @Override
        public boolean coreInit(long nativeHandle) {
            // Reports that initialization failed for any handle.
            return false;
        }

        @Override
        public void coreRelease(long nativeHandle) {

        }

        @Override
        public void coreDestroyInstance(long nativeHandle) {

        }

        @Override
        public long coreCreateInstance() {
            // A zero handle comes back, so every handle later passed to this stub is 0.
            return 0;
        }

        @Override
        public int coreGetErrorCode(long nativeHandle) {
            return 0;
        }

        @Override
        public long coreCreateContext(long nativeHandle) {
            return 0;
        }

        @Override
        public long coreCreateWindowSurface(long nativeHandle, Object onisolatedState) {
            // The state argument is ignored and no surface handle is produced.
            return 0;
        }

        @Override
        public boolean coreMakeCurrent(long nativeHandle, long display, long context) {
            // Making a context current always reports failure.
            return false;
        }

        @Override
        public boolean coreSwapBuffer(long nativeHandle, long coreHandle) {
            // Buffer swaps always report failure.
            return false;
        }

        @Override
        public void coreDestroyContext(long nativeHandle, long coreHandle) {

        }

        @Override
        public void coreDestroyWindowSurface(long nativeHandle, long additionalHandle) {

        }

        @Override
        public long coreGetCurrentDisplay(long coreHandle) {
            return 0;
        }

        @Override
        public long coreGetCurrentContext(long coreHandle) {
            return 0;
        }

        @Override
        public long coreGetCurrentSurface(long coreHandle) {
            return 0;
        }

        @Override
        public void rendererOnGLCreated(long nativeHandle) {

        }

        @Override
        public void rendererOnGLDestroyed(long nativeHandle) {

        }

        @Override
        public void rendererDestroyInstance(long rendererHandle) {

        }

        @Override
        public long threadCreateNativeInstance(long nativeHandle) {
            // No native render-thread instance is created; 0 is returned.
            return 0;
        }

        @Override
        public void threadDestroyNativeInstance(long threadHandle) {

        }

        @Override
        public void threadSetTextureProducer(long threadHandle, long textureProducerHandle) {

        }

        @Override
        public void threadSetSystemFrameBufferId(long threadHandle, int frameBufferId) {

        }

        @Override
        public void threadAttachThread(long threadHandle, Object Isolate) {

        }

        @Override
        public void threadDetachThread(long threadHandle) {

        }

        @Override
        public void threadAddFilter(long threadHandle, long filterHandle) {

        }

        @Override
        public void threadRemoveFilter(long threadHandle, long filterHandle) {

        }

        @Override
        public void threadAddTextureConsumer(long threadHandle, long textureConsumerNativeId) {

        }

        @Override
        public void threadRemoveTextureConsumer(long threadHandle, long textureConsumerNativeId) {

        }

        @Override
        public void threadDraw(long threadHandle) {

        }

        @Override
        public long filterCreateJavaFilter(Object onisolatedState) {
            // Neither filter factory creates anything; both return handle 0.
            return 0;
        }

        @Override
        public long filterCreateNativeFilter(long intensity) {
            return 0;
        }

        @Override
        public void filterRendererUpdateFilters(long threadId, long[] callbackIds) {

        }

        @Override
        public long producerCreateInstance(int eProducerType, int eTextureType) {
            return 0;
        }

        @Override
        public long producerGetWrapper(long perVideoFrameAdapter2) {
            return 0;
        }

        @Override
        public void producerUpdateTextureSize(long threadGroupStateNativeHandle, int videoWidth, int videoHeight) {

        }

        /**
         * Both producerUpdateFrame overloads, with and without the byte array, are empty.
         */
        @Override
        public void producerUpdateFrame(long threadGroupStateNativeHandle, int cameraState, int rendererHandle, int systemFrameBufferId, int surfaceTypeIntegerValue, boolean bIsStereo) {

        }

        @Override
        public void producerUpdateFrame(long threadGroupStateNativeHandle, byte[] bytePbo, int cameraState, int rendererHandle, int systemFrameBufferId, int surfaceTypeIntegerValue, boolean bIsStereo) {

        }

        @Override
        public void producerSetAttachedThread(long threadGroupStateNativeHandle, long uniqueAttachedThread) {

        }

        @Override
        public void producerUpdateFrameInfo(long threadGroupStateNativeHandle, Object frameInfo) {

        }

        @Override
        public long consumerCreateInstance(int systemFrameBufferId) {
            // The frame buffer id is ignored and 0 is returned as the consumer handle.
            return 0;
        }

        @Override
        public void consumerSetEGLSurfaceHandle(long textureConsumerNativeId, long surfaceHandle, int width, int height) {

        }

        @Override
        public void consumerEnablePostDrawEvent(long textureConsumerNativeId, GLTextureConsumer glConsumer) {

        }

        @Override
        public void consumerDisablePostDrawEvent(long textureConsumerNativeId) {

        }

        @Override
        public void consumerSetScaleType(long textureConsumerNativeId, int scaleType) {

        }

        @Override
        public void consumerSetRotationType(long textureConsumerNativeId, int rotationType) {

        }

        @Override
        public void consumerSetFlipType(long textureConsumerNativeId, int flipType) {

        }
    }

    // Bridge whose calls do nothing and return default values.
    public static final NativeBridge2 nativeBridge = new NativeBridge2(
        new StubInstanceFactory(), new StubNativeBridge()
    );

    /**
     * Unlike the stub bridge, the module's own bridge forwards to the EGL factory and EGL JNI
     * singletons.
     */
    public NativeRenderEngine() {
        super("planetkit-renderengine",
                new NativeBridge2(
                    EGLNativeInstanceFactory.INSTANCE,
                        EGLJNIImpl.INSTANCE));
    }
}
