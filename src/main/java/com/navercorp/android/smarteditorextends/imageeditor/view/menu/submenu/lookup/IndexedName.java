package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.util.Pair;

import annotations.NonNull2;

/**
 * Pairs an index with a name; first holds the index and second holds the name.
 */
public class IndexedName extends Pair<Integer, String> {
    public IndexedName(@NonNull2 int _index, @NonNull2 String _name) {
        super(_index, _name);
    }

    public int getIndex() {
        return first;
    }

    @NonNull2
    public String getName() {
        return second;
    }
}
