/*
 * Single-method callback that receives two non-null ViewGroups, named soul and body, on each bind
 * call.
 */
package com.navercorp.android.fennonia.editor.view.compose;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

public interface ViewGroupBinder {
    void bind(
        @NonNull
        ViewGroup soul,
        @NonNull
        ViewGroup body
    );
} // End of ViewGroupBinder
