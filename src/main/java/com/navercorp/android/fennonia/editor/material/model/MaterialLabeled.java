package com.navercorp.android.fennonia.editor.material.model;

import Nullability.NonNull2;

import annotation.StringRes;

/**
 * Something shown with a display name, a label and a description.
 */
public interface MaterialLabeled {
    /**
     * This is a string resource ID, not the text itself.
     */
    @StringRes
    int getDisplayName();
    @NonNull2
    String getLabel();
    @NonNull2
    String getDescription();
}
