/*
 * Renderer that owns a SurfaceTexture and forwards its frames to a native producer.
 * onInitGLResource moves the SurfaceTexture onto a newly generated texture, and
 * onReleaseGLResource detaches it and deletes that texture. updateProducer pushes any pending size
 * change and pending frame to native. Render-thread attach and detach are mirrored into native
 * through producerSetAttachedThread.
 */
package com.linecorp.planetkit;

public final class GLTextureProducer extends com.linecorp.planetkit.GLFilterRenderer {
    /**
     * Starts true because a SurfaceTexture built with a texture name begins attached to the
     * current GL context.
     */
    public boolean attached = true;
    /**
     * Pending-frame flag. updateProducer clears it and pushes a single frame, so several sets
     * between two calls yield one push.
     */
    public boolean frameAvailable = false;
    public long frameTime = 0;
    public int frameWidth = 0;
    public int frameHeight = 0;
    public final int kind;
    public int glTexture = 0;
    public long wrapperHandle = 0;
    public final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();
    public com.linecorp.andromeda.render.common.RenderRotation orientation = com.linecorp.andromeda.render.common.RenderRotation.ORIENTATION_0;
    public boolean sizeChanged = false;
    public final android.graphics.SurfaceTexture surfaceTexture = new android.graphics.SurfaceTexture(0);
    public int textureHeight;
    public int textureWidth;

    public GLTextureProducer(@androidx.annotation.NonNull int kind, @androidx.annotation.NonNull com.linecorp.andromeda.render.common.RenderPixelFormat encoderConfig) {
        // Kind 3 always passes RGBA, whatever encoderConfig is. The same choice is recomputed
        // below only for the log line.
        super(com.linecorp.planetkit.FrameTypes.toNativeType(kind), (kind == 3 ? com.linecorp.andromeda.render.common.RenderPixelFormat.RGBA : encoderConfig).id);
        this.kind = kind;
        com.linecorp.andromeda.render.common.RenderPixelFormat encoderConfig2 = kind == 3 ? com.linecorp.andromeda.render.common.RenderPixelFormat.RGBA : encoderConfig;
        com.linecorp.planetkit.PlanetKitLogger.debug("GLTextureProducer", this, com.linecorp.planetkit.StringBuilders.create("created - ").append(com.linecorp.planetkit.FrameTypes.toName(kind)).append(", ").append(encoderConfig2).toString());
    }

    @Override
    public final void onThreadAttached(@androidx.annotation.NonNull com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread gLRenderThread) {
        com.linecorp.planetkit.PlanetKitNativeBridge nativeBridge = this.nativeContext.bridge;
        long j = this.nativeInstance.address;
        nativeBridge.producerSetAttachedThread(j, gLRenderThread.nativeInstance.address);
    }

    @Override
    public final void onThreadDetached(@androidx.annotation.NonNull com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread gLRenderThread) {
        this.nativeContext.bridge.producerSetAttachedThread(this.nativeInstance.address, 0);
    }

    @Override
    public final void onInitGLResource() {
        // Detaching first is required because attachToGLContext fails on a SurfaceTexture that is
        // still attached, including the attachment made by its constructor.
        if (this.attached) {
            this.surfaceTexture.detachFromGLContext();
            this.attached = false;
        }
        int[] iArr = new int[1];
        android.opengl.GLES20.glGenTextures(1, iArr, 0);
        android.opengl.GLES20.glBindTexture(36197, iArr[0]);
        android.opengl.GLES20.glTexParameteri(36197, 10242, 33071);
        android.opengl.GLES20.glTexParameteri(36197, 10243, 33071);
        android.opengl.GLES20.glTexParameteri(36197, 10241, 9729);
        android.opengl.GLES20.glTexParameteri(36197, 10240, 9729);
        com.linecorp.planetkit.PlanetKitLogger.debug("GLTextureProducer", this, "createGLTexture : " + iArr[0]);
        this.glTexture = iArr[0];
        // From here the SurfaceTexture streams into the new texture, and native is told through
        // rendererOnGLCreated that GL setup has finished.
        this.surfaceTexture.attachToGLContext(this.glTexture);
        this.attached = true;
        this.nativeContext.bridge.rendererOnGLCreated(getNativeInstance().address);
    }

    @Override
    public final void onReleaseGLResource() {
        super.onReleaseGLResource();
        int i = this.glTexture;
        // A glTexture of 0 means no texture is held, so a repeated release skips the detach and
        // delete.
        if (i != 0) {
            this.surfaceTexture.detachFromGLContext();
            android.opengl.GLES20.glDeleteTextures(1, new int[]{i}, 0);
            this.attached = false;
            this.glTexture = 0;
        }
    }

    public final void onEvent(com.linecorp.planetkit.Bridge bridge) {
    }

    @androidx.annotation.NonNull
    public final android.graphics.SurfaceTexture getSurfaceTexture() {
        return this.surfaceTexture;
    }

    public final void updateProducer() {
        // tryLock skips this pass instead of blocking when another thread holds the lock. Pending
        // flags stay set for the next call.
        if (this.lock.tryLock()) {
            if (this.sizeChanged) {
                this.sizeChanged = false;
                this.nativeContext.bridge.producerUpdateTextureSize(this.nativeInstance.address, this.textureWidth, this.textureHeight);
            }
            if (this.frameAvailable) {
                this.frameAvailable = false;
                // Only kind 3 latches the SurfaceTexture image and passes its texture id. Other
                // kinds call the overload with null and 0 in place of a texture, sending only size
                // and orientation.
                if (this.kind == 3) {
                    this.surfaceTexture.updateTexImage();
                    this.nativeContext.bridge.producerUpdateFrame(this.nativeInstance.address, this.glTexture, this.frameWidth, this.frameHeight, this.orientation.normalized, false);
                } else {
                    this.nativeContext.bridge.producerUpdateFrame(this.nativeInstance.address, null, 0, this.frameWidth, this.frameHeight, this.orientation.normalized, false);
                }
            }
            this.lock.unlock();
        }
    }

    @Override
    public final java.lang.String toString() {
        return com.linecorp.planetkit.StringBuilders.create("GLTextureProducer(").append(this.nativeInstance).append(")").toString();
    }
}
