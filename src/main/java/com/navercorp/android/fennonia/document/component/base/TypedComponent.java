/*
 * Interface for anything that reports a non-null component type string.
 */
package com.navercorp.android.fennonia.document.component.base;

import androidx.annotation.NonNull;

public interface TypedComponent {

    @NonNull
    String getCtype();
}
