/*
 * Holds a native instance and, only when NativeBridgeHolder.isSupported() returns true at
 * construction, a GLNativeFilter built on it. Otherwise filter stays null, so callers must check
 * it before use.
 */
package com.linecorp.planetkit;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;

public class NativeFilterHolder {
    @androidx.annotation.Nullable
    public final GLNativeFilter filter;
    public final com.linecorp.planetkit.NativeInstance nativeInstance;

    public NativeFilterHolder(@androidx.annotation.Nullable NativeInstance nativeInstance) {
        this(nativeInstance, 0);
    }

    public NativeFilterHolder(com.linecorp.planetkit.NativeInstance nativeInstance, @androidx.annotation.Nullable int i) {
        this.nativeInstance = nativeInstance;
        if (com.linecorp.planetkit.NativeBridgeHolder.isSupported()) {
            this.filter = new com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter(nativeInstance);
        } else {
            this.filter = null;
        }
    }

    /**
     * Callback pair for attach and detach notifications.
     */
    public interface FilterListener {
        void onAttached();

        void onDetached();
    }
}
