package com.linecorp.planetkit;

import androidx.annotation.NonNull;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class TextNode  extends GLContextResource implements NativeInstanceProvider {

    @NonNull
    public final NativeInstance nativeInstance;

    @Override
    public final NativeInstance getNativeInstance() {
        return nativeInstance;
    }

    @NonNull
    public final NativeBridge2 nativeFactory = NativeBridgeHolder.getNativeBridge();

    public final ArrayList<BaseFilter> filters = new ArrayList<>();

    /**
     * nativeFactory is initialized before this body runs. If native creation fails the address is
     * 0, and updateFiltersToNative then does nothing.
     */
    public TextNode(Object... args) {
        this.nativeInstance = nativeFactory.factory
                .createNativeInstance(getClass(), args);
    }

    @Override
    public void onReleaseGLResource() {
        // The address is passed even when it is 0.
        nativeFactory.bridge.rendererOnGLDestroyed(getNativeInstance().address);

    }

    /**
     * Sends filter addresses in list order, and requests a render only while attached to a render
     * thread. Skipped entirely when this node's address is 0.
     */
    public final void updateFiltersToNative() {
        long address = getNativeInstance().address;
        if (address != 0) {
            long[] addresses = new long[filters.size()];
            int i = 0;
            for (BaseFilter filter : filters) {
                addresses[i] = filter.getNativeInstance().address;
                i += 1;
            }

            nativeFactory.bridge.filterRendererUpdateFilters(address, addresses);
            GLRenderThread thread = getRenderThread();
            if (thread != null) {
                thread.requestRender();
            }
            PlanetKitLogger.debug("GLFilterRenderer", this, "updateFiltersToNative : " + Arrays.toString(addresses));
        }
    }
}
