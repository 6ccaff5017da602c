/*
 * Contract for objects that can describe themselves as a non-null JSONObject.
 */
package com.naver.prismplayer.utils;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public interface JsonSerializable {
    @NonNull
    JSONObject toJson();
}
