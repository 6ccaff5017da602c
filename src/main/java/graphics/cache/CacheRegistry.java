/*
 * Groups one cache each for textures, framebuffers, vertex buffers, programs and shaders, all
 * built from the same Context, and passes each lifecycle call to all five in a fixed order.
 * bindAll must run before textures are loaded from paths or assets, because those read the
 * renderer it stores; binding a different GL object makes each cache destroy what it held.
 * updateAll lets each cache consume and drop used-up pooled entries, while clearAll destroys
 * everything pooled in all five.
 */
package graphics.cache;

import android.content.Context;

import com.navercorp.android.vfx.lib.RenderEngine2;

import javax.microedition.khronos.opengles.GL10;

public class CacheRegistry {
    public TextureCache textures;
    public FrameBufferCache framebuffers;
    public VertexBufferCache vertexBuffers;
    public ProgramCache programs;
    public ShaderCache shaders;

    public CacheRegistry(Context context) {
        textures = new TextureCache(context);
        framebuffers = new FrameBufferCache(context);
        vertexBuffers = new VertexBufferCache(context);
        programs = new ProgramCache(context);
        shaders = new ShaderCache(context);
    }

    /**
     * Pooled free and in-use resources are destroyed here; resources created with released false
     * stay in each cache's own list until the GL object changes.
     */
    public void clearAll() {
        textures.clearPool();
        framebuffers.releaseAll();
        vertexBuffers.clearPool();
        programs.releaseAll();
        shaders.clearPool();
    }

    public FrameBufferCache getFrameBuffers() {
        return framebuffers;
    }

    public ProgramCache getPrograms() {
        return programs;
    }

    public ShaderCache getShaders() {
        return shaders;
    }

    public TextureCache getTextures() {
        return textures;
    }

    public VertexBufferCache getVertexBuffers() {
        return vertexBuffers;
    }

    public void updateAll() {
        textures.reclaimUnused();
        framebuffers.reclaimUnused();
        vertexBuffers.reclaimUnused();
        programs.reclaimUnused();
        shaders.reclaimUnused();
    }

    public void resetAll() {
        textures.onPause();
        framebuffers.onPause();
        vertexBuffers.onPause();
        programs.onPause();
        shaders.onPause();
    }

    public void bindAll(GL10 gl, RenderEngine2 renderer) {
        textures.bind(gl, renderer);
        framebuffers.bind(gl, renderer);
        vertexBuffers.bind(gl, renderer);
        programs.bind(gl, renderer);
        shaders.bind(gl, renderer);
    }
}
