/*
 * Wraps one GL framebuffer object as a GlResource. create generates a name and records the bind
 * target. bind and unbind switch that target between this framebuffer and 0. attachTexture binds,
 * attaches and unbinds, and destroy deletes the name and resets handle and target to -1. Misuse is
 * logged under the "VGX" tag rather than thrown, except in attachTextureStrict. maxHandle tracks
 * the largest name generated by any instance.
 */
package app.gl2;

import android.opengl.GLES20;
import android.util.Log;

public class Framebuffer extends GlResource {
    /**
     * Static across all framebuffers and only ever raised; destroy does not lower it.
     */
    public static int maxHandle = -1;

    public Framebuffer() {
        super("FRAMEBUFFER");
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            int[] buffers = new int[1];
            buffers[0] = getHandle();
            // glDeleteFramebuffers takes an array, so the single name is passed in a one-element
            // array.
            GLES20.glDeleteFramebuffers(1, buffers, 0);
            // setHandle(-1) also refills refCount to maxRefCount, as GlResource.setHandle does.
            setHandle(-1);
            setTarget(-1);
        }
    }

    public void attachTexture(GlTexture texture) {
        try {
            // The texture is checked first, so when neither object is created only the texture
            // message is logged.
            if (!texture.isCreated()) {
                Log.e("VGX", "FBuffer.attachTexture() >> Texture is not created.");
            } else if (!isCreated()) {
                Log.e("VGX", "FBuffer.attachTexture() >> Framebuffer is not created.");
            } else {
                // Binding is needed only for the attach call. unbind afterwards leaves name 0
                // bound on the target.
                bind();
                GLES20.glFramebufferTexture2D(getTarget(), 36064, texture.getTarget(), texture.getHandle(), 0);
                unbind();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Binds texture name 0 to the color attachment of this framebuffer.
    public void attachTextureStrict(GlTexture texture) {
        // Same checks as attachTexture, but each failure throws RuntimeException instead of being
        // logged.
        if (!texture.isCreated()) {
            throw new RuntimeException("Texture is not created.");
        } else if (!isCreated()) {
            throw new RuntimeException("Framebuffer is not created.");
        } else {
            bind();
            GLES20.glFramebufferTexture2D(getTarget(), 36064, texture.getTarget(), 0, 0);
            unbind();
        }
    }

    public void create(int target) {
        if (isCreated()) {
            Log.e("VGX", "FBuffer.create() >> Framebuffer is already created.");
            return;
        }
        int[] buffers = new int[1];
        GLES20.glGenFramebuffers(1, buffers, 0);
        int handle = buffers[0];
        // A generated name of 0 or less is treated as failure. The handle then stays -1, so
        // isCreated stays false and later bind or unbind calls only log.
        if (handle <= 0) {
            Log.e("VGX", "FBuffer.create() >> Failed to create framebuffer.");
            return;
        }
        setHandle(handle);
        // The target is recorded only after a valid name has been obtained.
        setTarget(target);
        maxHandle = Math.max(maxHandle, getHandle());
    }

    public void bind() {
        if (isCreated()) {
            GLES20.glBindFramebuffer(getTarget(), getHandle());
        } else {
            Log.e("VGX", "FBuffer.bind() >> Framebuffer is not created.");
        }
    }

    public void unbind() {
        if (isCreated()) {
            GLES20.glBindFramebuffer(getTarget(), 0);
        } else {
            Log.e("VGX", "FBuffer.unbind() >> Framebuffer is not created.");
        }
    }
}
