/*
 * Registers a texture consumer with a render thread. run acts only when
 * GLRenderThread.canAddConsumer allows it and textureConsumers.add returns true, so adding a
 * consumer that is already present does nothing. It then creates GL resources, links the two
 * native instances and requests a render.
 */
package com.linecorp.planetkit;

public final class AddTextureConsumerTask implements Runnable {
    public final com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer consumer;
    public final com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread renderThread;

    public AddTextureConsumerTask(com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread gLRenderThread, com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer gLTextureConsumer) {
        this.renderThread = gLRenderThread;
        this.consumer = gLTextureConsumer;
    }

    @Override
    public final void run() {
        if (com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread.canAddConsumer(this.renderThread, this.consumer) && this.renderThread.textureConsumers.add(this.consumer)) {
            // GL resources are created here only when EGL is already initialized; otherwise this
            // task creates none.
            if (this.renderThread.eglInitialized) {
                this.consumer.initGLResource();
            }
            this.renderThread.getNativeBridge().threadAddTextureConsumer(this.renderThread.nativeInstance.address, this.consumer.nativeInstance.address);
            this.renderThread.requestRender();
        }
    }
}
