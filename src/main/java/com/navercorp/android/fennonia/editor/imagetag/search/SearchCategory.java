/*
 * A search provider shown as a tab: it adds a string resource for the tab label, the two strings
 * returned by getNClickTab and getNClickSelect, and a factory for the tab's fragment.
 */
package com.navercorp.android.fennonia.editor.imagetag.search;

import androidx.annotation.NonNull;

import androidx.annotation.StringRes;

import com.navercorp.android.fennonia.commons.EditorKey;

public interface SearchCategory extends ImageTagSearchProvider{

    @StringRes
    int getDisplayName();

    @NonNull
    String getNClickTab();

    @NonNull
    String getNClickSelect();

    /**
     * CategoryTabAdapter calls this once per page, passing its own EditorKey.
     */
    @NonNull
    CategoryTabFragment createCategoryTabFragment(@NonNull EditorKey editorKey);
}
