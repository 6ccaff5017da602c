package com.navercorp.android.fennonia.document.utils;

import Nullability.NonNull2;

public final class ComponentIdGenerator {

    @NonNull2
    public static final String createComponentId() {
        // Every generated id starts with the prefix "SE-".
        return "SE-" + com.fasterxml.uuid.a_2.k().b();
    }
}
