package com.naver.prismplayer.utils;

import annotations.NonNull2;

import org.json.JSONObject;

public interface JsonSerializable {
    /**
     * Annotated non-null, so return an empty object rather than null.
     */
    @NonNull2
    JSONObject toJson();
}
