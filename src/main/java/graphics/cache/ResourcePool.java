/*
 * Tracks GL resources by label: a map from label to a list of free entries, and a list of entries
 * handed out. take and giveBack move non-reusable entries between the two, while reusable entries
 * stay in the free list and are shared by every taker. Changing the GL object through setGl
 * destroys and forgets everything, as does clear.
 */
package graphics.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.gl.GlResource;

public class ResourcePool {
    public Map<String, List<GlResource>> freeResources;
    public GL10 gl;
    public List<GlResource> inUseResources;

    public ResourcePool() {
        gl = null;
        freeResources = new HashMap<>();
        inUseResources = new LinkedList<>();
    }

    public void addToInUse(GlResource resource) {
        inUseResources.add(resource);
    }

    public void clear() {
        Iterator<List<GlResource>> iterator = freeResources.values().iterator();
        while(iterator.hasNext()) {
            List<GlResource> list = iterator.next();

            for(int i = 0; i < list.size(); ++i) {
                list.get(i).destroy();
            }

            list.clear();
        }

        freeResources.clear();
        for(int i = 0; i < inUseResources.size(); ++i) {
            inUseResources.get(i).destroy();
        }

        inUseResources.clear();
    }

    public Map<String, List<GlResource>> getFreeMap() {
        return freeResources;
    }

    /**
     * False for a null or empty key, a missing label or an empty list, so take should only follow
     * a true result here.
     */
    public boolean hasFree(String key) {
        return !TextUtils.isEmpty(key) && freeResources.containsKey(key) && !freeResources.get(key).isEmpty();
    }

    public void setGl(GL10 newGl) {
        if (gl != newGl) {
            gl = newGl;
            invalidate();
        }

    }

    /**
     * Covers a label mapped to null as well as a missing one; either way a new list holding the
     * resource is stored.
     */
    public void addFree(GlResource resource) {
        if (freeResources.containsKey(resource.getLabel())) {
            List<GlResource> list = freeResources.get(resource.getLabel());
            if (list != null) {
                list.add(resource);
            } else {
                list = new LinkedList<>();
                list.add(resource);
                freeResources.put(resource.getLabel(), list);
            }
        } else {
            List<GlResource> list = new LinkedList<>();
            list.add(resource);
            freeResources.put(resource.getLabel(), list);
        }
    }

    public void invalidate() {
        Iterator<List<GlResource>> iterator = freeResources.values().iterator();
        while(iterator.hasNext()) {
            List<GlResource> list = iterator.next();

            GlResource resource;
            // Each resource is destroyed in the loop's update step right after next fetches it; an
            // empty list skips the body.
            for(Iterator<GlResource> iterator1 = list.iterator(); iterator1.hasNext(); resource.destroy()) {
                resource = iterator1.next();
            }

            list.clear();
        }

        freeResources.clear();
        Iterator<GlResource> iterator2 = inUseResources.iterator();
        while(iterator2.hasNext()) {
            GlResource resource = iterator2.next();
            resource.destroy();
        }

        inUseResources.clear();
    }

    /**
     * A reusable head entry is returned but left in place, so repeated takes of one label return
     * the same object; a non-reusable one moves to the in-use list.
     */
    public GlResource take(String label) {
        List<GlResource> list = freeResources.get(label);
        GlResource resource = list.get(0);
        if (!resource.isReusable()) {
            list.remove(0);
            inUseResources.add(resource);
        }

        return resource;
    }

    /**
     * Reusable resources never left the free list, so nothing happens for them.
     */
    public void giveBack(GlResource resource) {
        if (!resource.isReusable()) {
            inUseResources.remove(resource);
            List<GlResource> list = freeResources.get(resource.getLabel());
            if (list != null) {
                list.add(resource);
            } else {
                list = new LinkedList<>();
                list.add(resource);
                freeResources.put(resource.getLabel(), list);
            }
        }

    }
}
