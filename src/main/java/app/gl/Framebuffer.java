/*
 * Wraps one OpenGL ES framebuffer object on top of GlResource's handle and target fields.
 * createWithTarget generates the name. bind saves whatever framebuffer was bound before switching,
 * and unbind restores it, so attachTexture and detachTexture leave the caller's binding as they
 * found it. Texture attachment uses color attachment 0 and mip level 0.
 */
package app.gl;

import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.NonNull;

public class Framebuffer extends GlResource {

    /**
     * Highest framebuffer name returned by createWithTarget across all instances; destroy does not
     * lower it.
     */
    public static int maxId = -1;
    /**
     * Framebuffer name read by bind and rebound by unbind; 0 means the default framebuffer.
     */
    public int previousBinding = 0;

    public Framebuffer() {
        super("FRAMEBUFFER");
    }

    public void unbind() {
        if (isCreated()) {
            // Rebinding the saved name and then clearing it means bind and unbind must alternate
            // on one object. A second bind before unbind would save this framebuffer's own name,
            // and unbind would then leave it bound.
            GLES20.glBindFramebuffer(getTarget(), previousBinding);
            previousBinding = 0;
        } else {
            Log.e("VFX", "FBuffer.unbind() >> Framebuffer is not created.");
        }
    }

    @Override
    public void destroy() {
        if (isCreated()) {
            // Deleting resets the handle through setHandle, so isCreated turns false and later
            // bind or unbind calls only log.
            GLES20.glDeleteFramebuffers(1, new int[]{getHandle()}, 0);
            setHandle(-1);
            setTarget(-1);
        }
    }

    public void attachTexture(@NonNull Texture2 texture) {
        try {
            if (!texture.isCreated()) {
                Log.e("VFX", "FBuffer.attachTexture() >> Texture is not created (" + texture.getHandle() + ").");
                return;
            }

            if (!isCreated()) {
                Log.e("VFX", "FBuffer.attachTexture() >> Framebuffer is not created (" + getHandle() + ").");
                return;
            }

            bind();

            GLES20.glFramebufferTexture2D(getTarget(), GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), texture.getHandle(), 0);

            unbind();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void bind() {
        if (isCreated()) {
            int[] param = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, param, 0);
            this.previousBinding = param[0];

            GLES20.glBindFramebuffer(getTarget(), getHandle());
        } else {
            Log.e("VFX", "FBuffer.bind() >> Framebuffer is not created.");
        }
    }


    public void create() {
        createWithTarget(GLES20.GL_FRAMEBUFFER);
    }

    public void createWithTarget(int target) {
        if (isCreated()) {
            Log.e("VFX", "FBuffer.create() >> Framebuffer is already created.");
            return;
        }

        int[] param = new int[1];
        GLES20.glGenFramebuffers(1, param, 0);
        int handle = param[0];

        // GL reserves 0 and does not hand it out as a framebuffer name, so a result of 0 or less
        // is treated as failure and the object stays uncreated.
        if (handle <= 0) {
            Log.e("VFX", "FBuffer.create() >> Failed to create framebuffer.");
            return;
        }

        setHandle(handle);
        setTarget(target);

        maxId = Math.max(maxId, getHandle());
    }

    public void detachTexture(@NonNull Texture2 texture) {
        if (!texture.isCreated()) {
            Log.e("Vfx", "Texture is not created.");
            return;
        }

        if (!isCreated()) {
            Log.e("Vfx", "Framebuffer is not created.");
            return;
        }

        bind();
        // Attaching texture name 0 clears color attachment 0; the texture argument only supplies
        // the target and must still be created.
        GLES20.glFramebufferTexture2D(getTarget(), GLES20.GL_COLOR_ATTACHMENT0, texture.getTarget(), 0, 0);
        unbind();
    }
}
