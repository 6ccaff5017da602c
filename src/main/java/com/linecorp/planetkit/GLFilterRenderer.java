/*
 * Base for renderers whose work is done by a native object. The constructor asks the bridge's
 * factory for a native instance of the concrete class. updateFiltersToNative sends the native
 * addresses of the filters list to that instance and then requests a redraw.
 */
package com.linecorp.planetkit;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class GLFilterRenderer extends GLContextResource implements NativeInstanceProvider {

    @NonNull
    public final NativeInstance nativeInstance;

    @Override
    public final NativeInstance getNativeInstance() {
        return nativeInstance;
    }

    @NonNull
    public final NativeBridge2 nativeContext = NativeBridgeHolder.getNativeBridge();

    /**
     * Changes to this list reach the native renderer only when updateFiltersToNative is called.
     */
    public final ArrayList<BaseFilter> filters = new ArrayList<>();

    /**
     * nativeContext is initialized before this body runs. If native creation fails the address is
     * 0, and updateFiltersToNative then does nothing.
     */
    public GLFilterRenderer(Object... args) {
        this.nativeInstance = nativeContext.factory
                .createNativeInstance(getClass(), args);
    }

    @Override
    public void onReleaseGLResource() {
        nativeContext.bridge.rendererOnGLDestroyed(getNativeInstance().address);

    }

    public final void updateFiltersToNative() {
        long address = getNativeInstance().address;
        if (address != 0) {
            // Addresses keep list order. Example: filters [a, b] send [a's address, b's address],
            // and an empty list sends an empty array.
            long[] addresses = new long[filters.size()];
            int i = 0;
            for (BaseFilter filter : filters) {
                addresses[i] = filter.getNativeInstance().address;
                i += 1;
            }

            nativeContext.bridge.filterRendererUpdateFilters(address, addresses);
            // A redraw is requested only when a render thread is returned.
            GLRenderThread thread = getRenderThread();
            if (thread != null) {
                thread.requestRender();
            }
            PlanetKitLogger.debug("GLFilterRenderer", this, "updateFiltersToNative : " + Arrays.toString(addresses));
        }
    }
}
