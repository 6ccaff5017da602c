package com.linecorp.planetkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;

/**
 * The blur filter of a render view: a native blur filter (made by the call engine's factory with
 * the blur level) and the render engine's filter that draws it. Renderers and texture consumers
 * add {@link #filter}; the blur level is changed on {@link #nativeInstance}.
 */
public final class FilterHandle implements NativeInstanceProvider {

    public int blurLevel;

    @NonNull
    public final NativeInstance nativeInstance;

    /**
     * Null when the native blur filter could not be made: renderers then ignore this handle.
     */
    @Nullable
    public final GLNativeFilter filter;

    public FilterHandle(int blurLevel) {
        this.blurLevel = blurLevel;
        this.nativeInstance = PlanetKitService.instance.getLoaded().getStateSnapshot()
                .createNativeInstance(FilterHandle.class, blurLevel);
        this.filter = nativeInstance.address != 0L ? new GLNativeFilter(nativeInstance) : null;
    }

    @Override
    @NonNull
    public NativeInstance getNativeInstance() {
        return nativeInstance;
    }
}
