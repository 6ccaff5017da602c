/*
 * Keeps cached GL resources per key. resourcesByKey maps each key to a list of resources available
 * for reuse, and inUse holds non-sharable resources currently handed out. take returns the first
 * entry for a key, moving a non-sharable one to inUse and leaving a sharable one in place.
 * giveBack returns a non-sharable resource to its list. clear destroys every available entry, and
 * setGlContext calls it whenever the context changes.
 */
package app.gl2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class ResourceStore {
    public GL10 glContext = null;
    public List inUse;
    public Map resourcesByKey;

    public ResourceStore() {
        this.resourcesByKey = new HashMap();
        this.inUse = new LinkedList();
    }

    public Map getResourceMap() {
        return this.resourcesByKey;
    }

    public void track(GlResource resource) {
        this.inUse.add(resource);
    }

    public void setGlContext(GL10 gl10) {
        // Any change of context, including from the initial null, clears and destroys the
        // available entries.
        if (this.glContext != gl10) {
            this.glContext = gl10;
            clear();
        }
    }

    public boolean hasAvailable(String key) {
        // False for a null or empty key, for an unknown key, and for a key whose list is empty.
        return !TextUtils.isEmpty(key) && this.resourcesByKey.containsKey(key) && !((List) this.resourcesByKey.get(key)).isEmpty();
    }

    public GlResource take(String key) {
        List<GlResource> resources = (List) this.resourcesByKey.get(key);
        // Callers must check hasAvailable first. Entries are appended by add and giveBack, so
        // index 0 is the one waiting longest.
        GlResource resource = resources.get(0);
        if (!resource.isSharable()) {
            resources.remove(0);
            this.inUse.add(resource);
        }
        return resource;
    }

    public void clear() {
        Iterator it = this.resourcesByKey.values().iterator();
        while (it.hasNext()) {
            List<GlResource> resources = (List) it.next();
            // Only available entries are destroyed; resources in inUse are not touched.
            for (GlResource resource : resources) {
                resource.destroy();
            }
            resources.clear();
        }
        this.resourcesByKey.clear();
    }

    public void add(GlResource resource) {
        List<GlResource> resources;
        if (this.resourcesByKey.containsKey(resource.getKey())) {
            resources = (List) this.resourcesByKey.get(resource.getKey());
            // A key mapped to null gets a fresh list, which replaces the null mapping.
            if (resources != null) {
                resources.add(resource);
                return;
            }
            resources = new LinkedList<>();
        } else {
            resources = new LinkedList();
        }
        resources.add(resource);
        this.resourcesByKey.put(resource.getKey(), resources);
    }

    public void giveBack(GlResource resource) {
        // Sharable resources stay in their list when taken, so there is nothing to put back for
        // them.
        if (!resource.isSharable()) {
            this.inUse.remove(resource);
            List<GlResource> resources = (List) this.resourcesByKey.get(resource.getKey());
            if (resources != null) {
                resources.add(resource);
                return;
            }
            resources = new LinkedList();
            resources.add(resource);
            this.resourcesByKey.put(resource.getKey(), resources);
        }
    }
}
