/*
 * Base for the GL objects managed by the caches. It carries the GL name (handle, -1 when absent),
 * the bind target, the cache key, the cacheable and sharable flags, and a reference counter kept
 * between 0 and maxRefCount. setHandle refills the counter to maxRefCount. incrementRef raises it
 * and decrementRef lowers it within those bounds. ResourceCache.evictExpired destroys a resource
 * whose count has reached 0.
 */
package app.gl2;

public abstract class GlResource {
    public boolean cacheable;
    public int handle;
    public String key;
    public String name;
    public int refCount;
    public boolean sharable;
    public int target;
    public int maxRefCount;

    public GlResource(String name) {
        this.name = null;
        this.handle = -1;
        this.target = -1;
        // Stays -1 until setHandle. A resource that was never created therefore already reports a
        // count of 0 or less.
        this.refCount = -1;
        // Sets how many eviction passes a resource survives. After setHandle the count is 3, so
        // three evictExpired passes without an obtain bring a non-sharable resource to 0 and
        // destroy it.
        this.maxRefCount = 3;
        this.cacheable = false;
        this.sharable = false;
        setName(name);
    }

    public void decrementRef() {
        // A maxRefCount of 0 or less turns off counting in both directions.
        if (this.maxRefCount > 0) {
            int count = this.refCount - 1;
            this.refCount = count;
            if (count < 0) {
                this.refCount = 0;
            }
        }
    }

    public abstract void destroy();

    public int getHandle() {
        return this.handle;
    }

    public String getKey() {
        return this.key;
    }

    public int getRefCount() {
        return this.refCount;
    }

    public int getTarget() {
        return this.target;
    }

    public void incrementRef() {
        int max = this.maxRefCount;
        if (max > 0) {
            int count = this.refCount + 1;
            this.refCount = count;
            if (count > max) {
                this.refCount = max;
            }
        }
    }

    public boolean isCacheable() {
        return this.cacheable;
    }

    public boolean isCreated() {
        // Only a positive handle counts as created; both 0 and -1 do not.
        return this.handle > 0;
    }

    public boolean isSharable() {
        return this.sharable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setHandle(int handle) {
        this.handle = handle;
        this.refCount = this.maxRefCount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRefCount(int refCount) {
        this.refCount = refCount;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public void setTarget(int target) {
        this.target = target;
    }
}
