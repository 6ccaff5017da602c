/*
 * Pairs an integer index with a non-null name on top of android.util.Pair, read back through
 * getIndex and getName.
 */
package com.navercorp.android.smarteditorextends.imageeditor.view.menu.submenu.lookup;

import android.util.Pair;

import androidx.annotation.NonNull;

public class IndexedName extends Pair<Integer, String> {
    public IndexedName(@NonNull int _index, @NonNull String _name) {
        super(_index, _name);
    }

    public int getIndex() {
        return first;
    }

    @NonNull
    public String getName() {
        return second;
    }
}
