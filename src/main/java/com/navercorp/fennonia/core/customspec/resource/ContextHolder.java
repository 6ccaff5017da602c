/*
 * Keeps a Context behind a weak reference, so holding this object does not keep the context alive,
 * and reports whether that context can still be used.
 */
package com.navercorp.fennonia.core.customspec.resource;

import androidx.annotation.NonNull;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.navercorp.android.fennonia.commons.extfunc.ContextExtKt;

import java.lang.ref.WeakReference;

@StabilityInferred(parameters = 0)
public class ContextHolder {
    public static final int $stable = 8;
    @NonNull
    public WeakReference<Context> contextRef;

    public ContextHolder(@NonNull Context context) {

        this.contextRef = new WeakReference<>(context);
    }

    @NonNull
    public final WeakReference<Context> getContextRef() {
        return contextRef;
    }

    public final void setContextRef(@NonNull WeakReference<Context> weakReference) {
        this.contextRef = weakReference;
    }

    /**
     * True only when the referenced Context has not been cleared and
     * ContextExtKt.isPlayStoreInstalled returns true for it; a cleared reference yields false
     * without running that check.
     */
    public boolean isContextAvailable() {
        Context context = contextRef.get();
        return context != null && ContextExtKt.isPlayStoreInstalled(context);
    }
}
