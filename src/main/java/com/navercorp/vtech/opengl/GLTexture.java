/*
 * Abstract texture with two factories that wrap a new NativeTexture for GL_TEXTURE_2D or
 * GL_TEXTURE_EXTERNAL_OES.
 */
package com.navercorp.vtech.opengl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

public abstract class GLTexture implements GLObject {

    public static GLTexture createTexture2D() {
        final int handle = GLUtils.createTextureHandle(GLES20.GL_TEXTURE_2D);
        // createTextureHandle leaves the new texture bound, so the target is reset to 0, not to
        // whatever was bound before.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return new NativeTexture(GLES20.GL_TEXTURE_2D, handle);
    }

    public static GLTexture createTextureExt() {
        final int handle = GLUtils.createTextureHandle(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return new NativeTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, handle);
    }

    public abstract void bind(Runnable runnable);

    public abstract void disable();

    public abstract void enable();

    @Override
    public abstract int getHandle();

    public abstract int getTarget();

    public abstract void release();
}
