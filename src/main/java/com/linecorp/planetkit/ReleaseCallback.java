package com.linecorp.planetkit;

/**
 * Frees a native object by its address; TaskRegistry runs it once the object's NativeInstance
 * is no longer reachable.
 */
public interface ReleaseCallback {
    void release(long address);
}
