/*
 * Two-way outcome callback, used by FragmentHost.showFragment: onSuccess for completion, or
 * onError with a possibly null cause.
 */
package com.navercorp.android.fennonia.editor.customspec.rules;

import androidx.annotation.Nullable;

public interface ResultCallback {
    void onSuccess();
    void onError(@Nullable Throwable error);
}
