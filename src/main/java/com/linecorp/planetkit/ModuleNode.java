/*
 * load and isLoaded each start a walk with a fresh visiting set. A node already in the set goes
 * straight to the loader, which stops cycles. Otherwise the node marks itself while iterating,
 * unmarks itself, and then loads or checks its library. getLoaded returns module only once the
 * loader knows the library.
 */
package com.linecorp.planetkit;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;

/**
 * Loads or checks a native library named by libraryName through SharedLibraryLoader. module is
 * returned by getLoaded once that library is loaded.
 */
public class ModuleNode<T extends Marker> {

    @androidx.annotation.Nullable
    public static String getLastLoadError() {
        // lastError is read under the loader's monitor, the same lock that the check paths take.
        com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        synchronized (loader) {
            return loader.lastError;
        }
    }

    public final boolean load(@androidx.annotation.NonNull Context context) {
        return loadRecursive(context, new androidx.collection.ArraySet());
    }

    @androidx.annotation.NonNull
    public final String libraryName;
    @androidx.annotation.Nullable
    public final T module;

    public ModuleNode(@androidx.annotation.NonNull String libraryName, @androidx.annotation.Nullable T module) {
        this.libraryName = libraryName;
        this.module = module;
    }

    public final boolean loadRecursive(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull androidx.collection.ArraySet<ModuleNode<?>> visiting) {
        if (visiting.contains(this)) {
            return com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance.tryLoad(context, this.libraryName);
        }
        visiting.add(this);
        Iterator it = java.util.Collections.emptyList().iterator();
        while (it.hasNext()) {
            ((ModuleNode) it.next()).loadRecursive(context, visiting);
        }
        // The node leaves the set before loading, so later walks that share this set can still
        // visit it.
        visiting.remove(this);
        return com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance.tryLoad(context, this.libraryName);
    }

    public final boolean isLoadedRecursive(@androidx.annotation.NonNull androidx.collection.ArraySet<ModuleNode<?>> visiting) {
        if (visiting.contains(this)) {
            com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
            synchronized(loader) {
                // The check form of tryLoad takes the loader's nativeLibraryDir and runs under its
                // monitor. loadRecursive instead passes a Context and takes no lock here.
                return loader.tryLoad(this.libraryName, loader.nativeLibraryDir);
            }
        }
        visiting.add(this);
        Iterator it = Collections.emptyList().iterator();
        while (it.hasNext()) {
            if (!((ModuleNode) it.next()).isLoadedRecursive(visiting)) {
                // A false result ends the walk early and leaves this node in visiting. That is
                // harmless because isLoaded passes a new set on each call.
                return false;
            }
        }
        visiting.remove(this);
        com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        synchronized(loader) {
            return loader.tryLoad(this.libraryName, loader.nativeLibraryDir);
        }
    }

    @androidx.annotation.Nullable
    public final T getLoaded() {
        com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        boolean alreadyLoaded = false;
        synchronized(loader) {
            // Fast path: a name already in loadedLibraries returns module without calling tryLoad.
            alreadyLoaded = loader.loadedLibraries.contains(this.libraryName);
        }
        if (alreadyLoaded) {
            return this.module;
        }
        // When the name is not yet recorded, the full check decides, and null means that check
        // failed.
        if (isLoaded()) {
            return this.module;
        }
        return null;
    }

    public final boolean isLoaded() {
        return isLoadedRecursive(new androidx.collection.ArraySet());
    }
}
