/*
 * Base for the GL caches: released resources live in a ResourcePool keyed by label, unreleased
 * ones in a list owned by this cache. Subclasses build a label, call acquire when the pool has a
 * free entry for it and otherwise create the resource and pass it to addResource; removeResource
 * sends it back or destroys it. A different GL object passed to bind destroys everything held.
 */
package graphics.cache;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.navercorp.android.vfx.lib.RenderEngine2;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.gl.GlResource;

public class ResourceCache {
    public RenderEngine2 renderer;
    public GL10 gl;
    public List<GlResource> uncachedResources;
    public Context context;
    public ResourcePool pool;

    public ResourceCache(Context context) {
        gl = null;
        pool = new ResourcePool();
        uncachedResources = new LinkedList<>();
        this.context = context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public AssetManager getAssets() {
        return context.getAssets();
    }

    public ResourcePool getPool() {
        return pool;
    }

    public Context getContext() {
        return context;
    }

    public List<GlResource> getUncachedResources() {
        return uncachedResources;
    }

    /**
     * Counts the pool's free entries plus the unreleased list; resources the pool holds as in use
     * are not included.
     */
    public int countResources() {
        int count = 0;

        Iterator<List<GlResource>> iterator = pool.getFreeMap().values().iterator();

        while(iterator.hasNext()) {
            List<GlResource> list = iterator.next();

            count += list.size();
        }

        return count + uncachedResources.size();
    }

    /**
     * Released and reusable goes to the shared free list, released but not reusable straight to
     * in-use, unreleased to this cache's own list; unreleased and reusable throws.
     */
    public void addResource(GlResource resource) {
        if (resource.isReleased()) {
            if (resource.isReusable()) {
                pool.addFree(resource);
            } else {
                pool.addToInUse(resource);
            }
        } else {
            if (resource.isReusable()) {
                throw new RuntimeException("Non-cacheable resource must be non-sharable.");
            }

            uncachedResources.add(resource);
        }

    }

    /**
     * consume is called only for non-reusable free entries; removal goes through the iterator,
     * which keeps the loop valid while the list shrinks.
     */
    public void reclaimUnused() {
        for (List<GlResource> list : pool.getFreeMap().values()) {
            Iterator<GlResource> iterator = list.iterator();

            while(iterator.hasNext()) {
                GlResource resource = iterator.next();
                if (!resource.isReusable()) {
                    resource.consume();
                }
                // Resources with nothing left are destroyed and dropped from the pool
                if (resource.getRemaining() <= 0) {
                    resource.destroy();
                    iterator.remove();
                }
            }
        }

    }

    public void onPause() {
    }

    /**
     * The pool compares against its own GL copy and invalidates itself; this cache destroys its
     * uncached list only when the GL differs from the last one bound, the first bind from null
     * included.
     */
    public void bind(GL10 newGl, RenderEngine2 newRenderer) {
        pool.setGl(newGl);
        renderer = newRenderer;
        if (gl != newGl) {
            gl = newGl;
            Iterator<GlResource> iterator = uncachedResources.iterator();

            while(iterator.hasNext()) {
                GlResource resource = iterator.next();
                resource.destroy();
            }

            uncachedResources.clear();
        }
    }

    public void addToPool(GlResource resource) {
        pool.addFree(resource);
    }

    /**
     * Precondition: hasFree(label) returned true, since take reads index 0 of the list without
     * checks; refill runs on every acquired resource.
     */
    public GlResource acquire(String label) {
        GlResource resource = pool.take(label);
        resource.refill();
        return resource;
    }

    public void removeResource(GlResource resource) {
        if (resource.isReleased()) {
            if (resource.isCreated()) {
                pool.giveBack(resource);
            } else {
                Log.w("Vfx", "Removing uncreated resource (" + resource + ").");
            }
        } else {
            if (resource.isReusable()) {
                throw new RuntimeException("Non-cacheable resource must be non-sharable.");
            }

            uncachedResources.remove(resource);
            resource.destroy();
        }

    }
}
