package com.linecorp.planetkit;

import android.content.Context;

import java.util.Collections;
import java.util.Iterator;

/**
 * Loads or checks a native library named by a through SharedLibraryLoader. b is returned by
 * getLoaded once that library is loaded.
 */
public class ModuleNode<T extends Marker> {

    @androidx.annotation.Nullable
    public static String getCurrentName() {
        com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        synchronized (loader) {
            return loader.lastError;
        }
    }

    public final boolean load(@androidx.annotation.NonNull Context context) {
        return loadRecursive(context, new androidx.collection.ArraySet());
    }

    @androidx.annotation.NonNull
    public final String a;
    @androidx.annotation.Nullable
    public final T b;

    public ModuleNode(@androidx.annotation.NonNull String str, @androidx.annotation.Nullable T t0) {
        this.a = str;
        this.b = t0;
    }

    public final boolean loadRecursive(@androidx.annotation.NonNull Context context, @androidx.annotation.NonNull androidx.collection.ArraySet<ModuleNode<?>> c2Var) {
        // The set holds nodes on the current path. A node already in it loads its own library
        // without descending again, which stops cycles.
        if (c2Var.contains(this)) {
            return com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance.tryLoad(context, this.a);
        }
        c2Var.add(this);
        Iterator it = java.util.Collections.emptyList().iterator();
        while (it.hasNext()) {
            ((ModuleNode) it.next()).loadRecursive(context, c2Var);
        }
        // Removed after its dependencies so that sibling branches can visit this node again.
        c2Var.remove(this);
        return com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance.tryLoad(context, this.a);
    }

    public final boolean isLoadedRecursive(@androidx.annotation.NonNull androidx.collection.ArraySet<ModuleNode<?>> c2Var) {
        if (c2Var.contains(this)) {
            com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
            String str = this.a;
            synchronized(loader) {
                // tryLoad runs under the loader's lock against nativeLibraryDir.
                return loader.tryLoad(str, loader.nativeLibraryDir);
            }
        }
        c2Var.add(this);
        Iterator it = Collections.emptyList().iterator();
        while (it.hasNext()) {
            if (!((ModuleNode) it.next()).isLoadedRecursive(c2Var)) {
                // Stops at the first dependency that is not loaded.
                return false;
            }
        }
        c2Var.remove(this);
        com.linecorp.planetkit.SharedLibraryLoader loader2 = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        String str2 = this.a;
        synchronized(loader2) {
            return loader2.tryLoad(str2, loader2.nativeLibraryDir);
        }
    }

    @androidx.annotation.Nullable
    public final T getLoaded() {
        com.linecorp.planetkit.SharedLibraryLoader loader = com.linecorp.planetkit.SharedLibraryLoader.LoaderHolder.instance;
        String str = this.a;
        boolean z = false;
        synchronized(loader) {
            // Fast path: a name already in loadedLibraries returns b without calling tryLoad.
            z = loader.loadedLibraries.contains(str);
        }
        if (z) {
            return this.b;
        }
        // Falls back to isLoaded, which may itself attempt a load through tryLoad.
        if (isLoaded()) {
            return this.b;
        }
        return null;
    }

    public final boolean isLoaded() {
        return isLoadedRecursive(new androidx.collection.ArraySet());
    }
}
