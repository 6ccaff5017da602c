/*
 * Hands out framebuffers through ResourceCache, keyed by sharing flag and target. An available
 * cached framebuffer with the same key is reused; otherwise a new one is created, tagged and
 * registered with recycle.
 */
package app.gl2;

import android.opengl.GLES20;

public class FramebufferCache extends ResourceCache {

    public Framebuffer getFramebuffer(int target, boolean cacheable) {
        // Always asks for a non-shared framebuffer.
        return getOrCreate(target, false, cacheable);
    }

    public Framebuffer getOrCreate(int target, boolean shared, boolean cacheable) {
        // The key joins the flag and the target, so shared false with target T gives "false_T".
        String key = shared + "_" + target;
        if (getStore().hasAvailable(key)) {
            return (Framebuffer) obtain(key);
        }
        Framebuffer framebuffer = new Framebuffer();
        framebuffer.create(target);
        framebuffer.setCacheable(cacheable);
        framebuffer.setSharable(shared);
        framebuffer.setKey(key);
        // The new framebuffer is registered, not taken. How recycle stores it depends on its
        // flags; a shared but non-cacheable request throws there.
        recycle(framebuffer);
        return framebuffer;
    }

    public Framebuffer getDefault(boolean cacheable) {
        return getFramebuffer(GLES20.GL_FRAMEBUFFER, cacheable);
    }

    public void release(Framebuffer framebuffer) {
        discard(framebuffer);
    }
}
