/*
 * Creates native objects through the subclass's nativeCreate and wraps each address in a
 * NativeInstance tagged with its provider class. A non-zero address is registered with
 * TaskRegistry, together with a NativeInstanceReleaser that calls deleteNativeInstance for that
 * class. Provider classes assignable to SetListenerWithHandlerTask are not registered.
 * instanceManagers keeps one releaser per provider class.
 */
package com.linecorp.planetkit;

import android.util.Log;

import androidx.collection.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class NativeInstanceFactory {

    /**
     * The method is synchronized, so concurrent creations cannot interleave their lookups and
     * inserts on instanceManagers.
     */
    @NonNull
    public final synchronized NativeInstance createNativeInstance(@NonNull Class<? extends NativeInstanceProvider> nativeProviderClass, @Nullable Object... args) {
        long address;
        try {
            address = nativeCreate(nativeProviderClass, args);
        } catch (Throwable th) {
            // Any Throwable, Errors included, is logged and becomes address 0. The zero-address
            // instance is still returned but never registered.
            Log.e("NativeInstanceFactory", "nativeCreate failed for " + nativeProviderClass, th);
            address = 0;
        }

        NativeInstance nativeInstance = new NativeInstance(address, nativeProviderClass);

        if (address != 0L && SetListenerWithHandlerTask.class.isAssignableFrom(nativeProviderClass) == false) {
            NativeInstanceReleaser releaser = instanceManagers.get(nativeProviderClass);
            // The first instance of a class creates its releaser, and later instances reuse it.
            if (releaser == null) {
                releaser = new NativeInstanceReleaser(NativeInstanceFactory.this, nativeProviderClass);
                instanceManagers.put(nativeProviderClass, releaser);
            }
            TaskRegistry.register(nativeInstance, releaser);
            PlanetKitLogger.debug("NativeInstanceFactory", this, nativeInstance + " created and registered at NativeInstanceManager");
        }
        return nativeInstance;
    }

    public final ArrayMap<Class, NativeInstanceReleaser> instanceManagers = new ArrayMap<>();

    public static final class NativeInstanceReleaser implements ReleaseCallback {
        public NativeInstanceReleaser(NativeInstanceFactory factory, Class<? extends NativeInstanceProvider> representClass) {
            this.factory = factory;
            this.representClass = representClass;
        }

        public final NativeInstanceFactory factory;

        public final Class<? extends NativeInstanceProvider> representClass;

        /**
         * Only the address arrives here, so the stored class tells deleteNativeInstance which kind
         * of object to free.
         */
        @Override
        public final void release(long address) {
            factory.deleteNativeInstance(address, representClass);
            PlanetKitLogger.debug("NativeInstanceFactory", factory, "NativeInstance{" +
                    "address=" + address +
                    ", representClass=" + representClass +
                    "} deleted by NativeInstanceManager");
        }
    }

    public abstract void deleteNativeInstance(long address, @NonNull Class<? extends NativeInstanceProvider> representClass);

    public abstract long nativeCreate(@NonNull Class<? extends NativeInstanceProvider> provider, @Nullable Object... args);
}
