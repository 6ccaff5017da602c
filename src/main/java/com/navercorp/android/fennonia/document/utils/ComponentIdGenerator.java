/*
 * Makes component ids from the "SE-" prefix plus a new time-based UUID on each call.
 */
package com.navercorp.android.fennonia.document.utils;

import androidx.annotation.NonNull;

public final class ComponentIdGenerator {

    @NonNull
    public static final String createComponentId() {
        return "SE-" + com.fasterxml.uuid.Generators.timeBasedGenerator().generate();
    }
}
