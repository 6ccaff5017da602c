package com.navercorp.android.fennonia.editor.view.compose;

import Cl.k_2;

import android.view.ViewGroup;

/**
 * Single-method hook that receives the soul and body view groups.
 */
public interface ViewGroupBinder {
    void bind(
        @k_2
        ViewGroup soul,
        @k_2
        ViewGroup body
    );
} // End of ViewGroupBinder
