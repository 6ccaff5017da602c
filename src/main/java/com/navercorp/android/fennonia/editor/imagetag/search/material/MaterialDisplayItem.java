/*
 * List entry contract: an integer view type and a non-null payload.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material;

import org.jetbrains.annotations.NotNull;

public interface MaterialDisplayItem<T> {
    int getViewType();

    @NotNull
    T getData();
}
