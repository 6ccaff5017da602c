/*
 * When run, detaches a texture consumer from a GL render thread, both from the Java list and on
 * the native side.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

public final class TextureConsumerRemover implements Runnable {

    public final GLRenderThread renderThread;

    public final GLTextureConsumer consumer;

    public TextureConsumerRemover(GLRenderThread renderThread, GLTextureConsumer consumer) {
        this.renderThread = renderThread;
        this.consumer = consumer;
    }

    @Override
    public final void run() {
        boolean isContain;

        isContain = renderThread.textureConsumers.remove(consumer);

        // Only a consumer that was still registered is torn down, so a second run has no further
        // effect; GL resources are released only while EGL is initialized.
        if (isContain) {
            if (renderThread.eglInitialized) consumer.releaseGLResource();

            consumer.detachThread();

            renderThread.getNativeBridge().threadRemoveTextureConsumer(renderThread.nativeInstance.address, consumer.nativeInstance.address);
        }
    }
}
