/*
 * Owns one GLTextureConsumer and relays scale-type and filter changes to it. Both filter methods
 * ignore handles whose filter is null and keep the filter list free of duplicates. They call
 * updateFiltersToNative only when the list actually changed.
 */
package com.linecorp.planetkit;

public final class TextureController {
    public final com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer textureConsumer = new com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer();

    @androidx.annotation.NonNull
    public final com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer getTextureConsumer() {
        return this.textureConsumer;
    }

    public final void setScaleType(@androidx.annotation.NonNull int scaleType) {
        com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer gLTextureConsumer = this.textureConsumer;
        // The scale type is cached in the consumer. Setting the same value again
        // returns without a native call or log.
        if (gLTextureConsumer.scaleType != scaleType) {
            gLTextureConsumer.scaleType = scaleType;
            // The new value is cached even when the native address is 0. In that case no native
            // call happens, and a later call with the same value still returns early.
            long address = gLTextureConsumer.nativeInstance.address;
            if (address != 0) {
                com.linecorp.planetkit.PlanetKitNativeBridge nativeBridge = gLTextureConsumer.nativeContext.bridge;
                // 0 is not a valid scale type
                if (scaleType == 0) {
                    throw null;
                }
                // Native scale types are zero-based: scaleType 1 is sent as 0, and 3 as 2.
                nativeBridge.consumerSetScaleType(address, scaleType - 1);
            }
            // The log line is written whether or not a native instance exists.
            com.linecorp.planetkit.PlanetKitLogger.debug("GLTextureConsumer", gLTextureConsumer, com.linecorp.planetkit.StringBuilders.create("setScaleType : ").append(com.linecorp.planetkit.ScaleTypes.getScaleTypeName(scaleType)).toString());
        }
    }

    public final void addFilter(@androidx.annotation.NonNull com.linecorp.planetkit.FilterHandle filterHandle) {
        com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter gLNativeFilter = filterHandle.filter;
        if (gLNativeFilter != null) {
            // The consumer is used through its GLFilterRenderer type, which owns the filter list.
            com.linecorp.planetkit.GLFilterRenderer renderer = this.textureConsumer;
            // Adding a filter that is already present does nothing, not even logging.
            if (!renderer.filters.contains(gLNativeFilter)) {
                com.linecorp.planetkit.PlanetKitLogger.debug("GLFilterRenderer", renderer, "addFilter : " + gLNativeFilter);
                renderer.filters.add(gLNativeFilter);
                renderer.updateFiltersToNative();
            }
        }
    }

    public final void removeFilter(@androidx.annotation.NonNull com.linecorp.planetkit.FilterHandle filterHandle) {
        com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter gLNativeFilter = filterHandle.filter;
        if (gLNativeFilter != null) {
            com.linecorp.planetkit.GLFilterRenderer renderer = this.textureConsumer;
            // remove returns false for a filter not in the list, which skips both the log and the
            // native update.
            if (renderer.filters.remove(gLNativeFilter)) {
                com.linecorp.planetkit.PlanetKitLogger.debug("GLFilterRenderer", renderer, "removeFilter : " + gLNativeFilter);
                renderer.updateFiltersToNative();
            }
        }
    }
}
