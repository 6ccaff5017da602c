/*
 * Lifecycle observer that, when its owner is destroyed, removes the registry entry for its editor
 * key's instance string and then unregisters itself from that owner's lifecycle.
 */
package com.navercorp.android.fennonia.editor;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.commons.EditorKey;

public final class RegistryLifecycleObserver implements DefaultLifecycleObserver {
    public final EditorKey key;

    public RegistryLifecycleObserver(EditorKey key) {
        this.key = key;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        KeyEventHandlerRegistry.getHandlers().remove(this.key.getInstance());
        owner.getLifecycle().removeObserver(this);
    }
}
