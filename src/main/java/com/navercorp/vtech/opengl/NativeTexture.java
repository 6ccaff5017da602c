/*
 * Texture that owns one GL handle on a fixed target, created by the factories in GLTexture.
 */
package com.navercorp.vtech.opengl;

import android.opengl.GLES20;

public final class NativeTexture extends GLTexture {
    public NativeTexture(final int target, final int handle) {
        this.target = target;
        this.handle = handle;
    }

    public final int target;
    public final int handle;

    /**
     * Not volatile, unlike the released flags of the other wrappers.
     */
    public boolean released = false;

    @Override
    public final void bind(final Runnable runnable) {
        if (released) {
            throw new IllegalStateException("This object has been released");
        }

        // bind() unbinds to 0 in finally even if the runnable throws, so any earlier binding on
        // the target is not restored.
        GLES20.glBindTexture(target, handle);

        try {
            runnable.run();
        } finally {
            GLES20.glBindTexture(target, 0);
        }
    }

    @Override
    public final void disable() {
        // Unbinds the target whatever is bound, and works after release.
        GLES20.glBindTexture(target, 0);
    }

    @Override
    public final void enable() {
        if (released) {
            throw new IllegalStateException("This object has been released");
        }

        GLES20.glBindTexture(target, handle);
    }

    @Override
    public final int getHandle() {
        if (released) {
            throw new IllegalStateException("This object has been released");
        }

        return handle;
    }

    @Override
    public final int getTarget() {
        if (released) {
            throw new IllegalStateException("This object has been released");
        }

        return target;
    }

    @Override
    public final void release() {
        if (!released) {
            // Deletes the handle only on the first call; later calls just keep the flag set.
            GLES20.glDeleteTextures(/*n*/1, new int[]{handle}, 0);
        }

        released = true;
    }
}
