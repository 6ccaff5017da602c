package com.naver.prismplayer.player;

import Nullability.NonNull2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PriorityNameRegistry {
    @NonNull2
    public final static Map<Integer, String> names = new LinkedHashMap<>();

    @NonNull2 
    public final static Map<Integer, String> getNames() {
        return names;
    }
}
