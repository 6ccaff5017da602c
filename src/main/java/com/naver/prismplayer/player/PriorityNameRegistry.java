/*
 * Global, mutable, insertion-ordered map from priority to display name. Entries added here change
 * the labels PriorityFormatter prints.
 */
package com.naver.prismplayer.player;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PriorityNameRegistry {
    @NonNull
    public final static Map<Integer, String> names = new LinkedHashMap<>();

    @NonNull 
    public final static Map<Integer, String> getNames() {
        return names;
    }
}
