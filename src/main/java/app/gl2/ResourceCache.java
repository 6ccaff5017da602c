/*
 * Base for the GL resource caches, which route each resource by its cacheable and sharable flags.
 * Cacheable resources live in the ResourceStore, sharable ones as available entries under their
 * key and non-sharable ones as tracked in-use entries. Non-cacheable ones sit in unshared until
 * discard destroys them. Subclasses check getStore().hasAvailable before obtain, create and
 * recycle new resources otherwise, and call discard to return them. Switching to a new GL context
 * destroys what belonged to the old one.
 */
package app.gl2;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class ResourceCache {
    public List unshared;
    public GL10 glContext;
    public ResourceStore store;

    protected ResourceCache() {
        this.store = new ResourceStore();
        this.unshared = new LinkedList();
        this.glContext = null;
    }

    public GlResource obtain(String key) {
        // Precondition: hasAvailable(key) is true, or take fails. A non-sharable resource is moved
        // out of the available list, while a sharable one stays in it.
        GlResource glResource = this.store.take(key);
        // Each obtain raises the count back toward maxRefCount, postponing eviction.
        glResource.incrementRef();
        return glResource;
    }

    public ResourceStore getStore() {
        return this.store;
    }

    public void recycle(GlResource glResource) {
        if (glResource.isCacheable()) {
            if (glResource.isSharable()) {
                this.store.add(glResource);
            } else {
                this.store.track(glResource);
            }
        } else if (glResource.isSharable()) {
            // Rejects the only disallowed flag combination, sharable but not cacheable.
            throw new RuntimeException("Non-cacheable resource must be non-sharable.");
        } else {
            this.unshared.add(glResource);
        }
    }

    public void setGlContext(GL10 gl) {
        // The store clears itself when the context changes, before the unshared resources are
        // destroyed below.
        this.store.setGlContext(gl);
        // Calling again with the same context leaves the unshared resources alive.
        if (this.glContext != gl) {
            this.glContext = gl;
            for (GlResource resource : (List<GlResource>) this.unshared) {
                resource.destroy();
            }
            this.unshared.clear();
        }
    }

    public void evictExpired() {
        // Visits only the store's available lists; resources tracked as in use and the unshared
        // list are skipped.
        for (List<GlResource> resources : (Collection<List<GlResource>>) this.store.getResourceMap().values()) {
            Iterator<GlResource> iterator = resources.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    GlResource next = iterator.next();
                    // Sharable resources are never decremented here, so one holding a count of 3
                    // is never evicted by this pass.
                    if (!next.isSharable()) {
                        next.decrementRef();
                    }
                    if (next.getRefCount() <= 0) {
                        next.destroy();
                        // Removal goes through the iterator so the list is not modified under the
                        // loop.
                        iterator.remove();
                    }
                } else {
                    break;
                }
            }
        }
    }

    public void discard(GlResource glResource) {
        if (glResource.isCacheable()) {
            // A cacheable resource goes back to the store's available list; giveBack does nothing
            // for a sharable one, since it never left.
            this.store.giveBack(glResource);
        } else if (glResource.isSharable()) {
            throw new RuntimeException("Non-cacheable resource must be non-sharable.");
        } else {
            // A non-cacheable resource is dropped from unshared and destroyed at once.
            this.unshared.remove(glResource);
            glResource.destroy();
        }
    }

    public void onReset() {
    }

    public void releaseAll() {
        // Destroys the store's available resources through clear, then every resource still in
        // unshared.
        ResourceStore resourceStore = this.store;
        if (resourceStore != null) {
            resourceStore.clear();
        }
        List list = this.unshared;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((GlResource) it.next()).destroy();
            }
        }
    }
}
