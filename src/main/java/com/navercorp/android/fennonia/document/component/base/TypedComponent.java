package com.navercorp.android.fennonia.document.component.base;

import Nullability.NonNull2;

/**
 * getCtype must never return null for any component type.
 */
public interface TypedComponent {

    @NonNull2
    String getCtype();
}
