/*
 * Hands out framebuffers keyed by a label built from the reusable flag and the target, taking a
 * free one from the pool when the label matches and otherwise creating, configuring and
 * registering a new one. removeFrameBuffer returns it to the pool or destroys it, depending on its
 * flags.
 */
package graphics.cache;

import android.content.Context;

import app.gl.Framebuffer;

public class FrameBufferCache extends ResourceCache {
    public FrameBufferCache(Context context) {
        super(context);
    }

    public void releaseAll() {
        getPool().clear();
    }

    public Framebuffer obtainFrameBuffer(int target, boolean released) {
        return createFrameBuffer(target, false, released);
    }

    /**
     * For example reusable false with target 36160, as obtainDefaultFrameBuffer passes, gives the
     * label "false_36160"; the released flag is not part of the label.
     */
    public Framebuffer createFrameBuffer(int target, boolean reusable, boolean released) {
        String label = reusable + "_" + target;
        Framebuffer frameBuffer;
        if (getPool().hasFree(label)) {
            frameBuffer = (Framebuffer)acquire(label);
        } else {
            frameBuffer = new Framebuffer();
            frameBuffer.createWithTarget(target);
            frameBuffer.setReleased(released);
            frameBuffer.setReusable(reusable);
            frameBuffer.setLabel(label);
            addResource(frameBuffer);
        }

        return frameBuffer;
    }

    public Framebuffer obtainDefaultFrameBuffer(boolean released) {
        return obtainFrameBuffer(36160, released);
    }

    public void removeFrameBuffer(Framebuffer frameBuffer) {
        removeResource(frameBuffer);
    }
}
