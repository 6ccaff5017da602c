package com.navercorp.cineditor.picker;

import Cl.k_2;

public final class FeatureList {

    /**
     * Assigned in a static block, so this is not a compile-time constant and is read at runtime.
     */
    @k_2 public static final String FEATURE_LIST;

    static {
        FEATURE_LIST = "feature.list";
    }

    public static final String getFeatureList() {
        return FEATURE_LIST;
    }
}
