/*
 * Holds the key string "feature.list" as a constant with a static getter.
 */
package com.navercorp.cineditor.picker;

import org.jetbrains.annotations.NotNull;

public final class FeatureList {

    @NotNull public static final String FEATURE_LIST;

    static {
        FEATURE_LIST = "feature.list";
    }

    public static final String getFeatureList() {
        return FEATURE_LIST;
    }
}
