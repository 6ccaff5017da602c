package com.navercorp.android.fennonia.editor.view.compose;

import Cl.k_2;

import kotlin.Unit;

/**
 * Exposes Kotlin's Unit singleton as a static field for Java callers.
 */
public final class UnitHolder {
    @k_2
    public static final Unit unit = Unit.INSTANCE;

    @k_2
    public static final Unit getUnit() {
        return unit;
    }
} // End of UnitHolder
