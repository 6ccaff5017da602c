/*
 * Declares the display-name string resource, label and description that labeled materials expose.
 */
package com.navercorp.android.fennonia.editor.material.model;

import androidx.annotation.NonNull;

import androidx.annotation.StringRes;

public interface MaterialLabeled {
    @StringRes
    int getDisplayName();
    @NonNull
    String getLabel();
    @NonNull
    String getDescription();
}
