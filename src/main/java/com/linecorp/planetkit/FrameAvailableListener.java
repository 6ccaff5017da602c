/*
 * Forwards SurfaceTexture frame arrivals to a video renderer: marks a frame available on its
 * consumer under the consumer's lock, then asks the render thread to draw unless rendering is
 * paused.
 */
package com.linecorp.planetkit;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    public final VideoRenderer owner;

    public FrameAvailableListener(VideoRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Enable frame available state first.
        GLTextureProducer consumer = owner.consumer;
        consumer.lock.lock();
        consumer.frameAvailable = true;
        consumer.lock.unlock();

        // While paused the frame stays marked available, but no render is requested.
        if (!owner.threadPaused) {
            owner.renderThread.requestRender();
        }
    }
}
