/*
 * Exposes the Kotlin Unit singleton as a static field and getter, so Java code can return it where
 * Kotlin function types expect Unit.
 */
package com.navercorp.android.fennonia.editor.view.compose;

import androidx.annotation.NonNull;

import kotlin.Unit;

public final class UnitHolder {
    @NonNull
    public static final Unit unit = Unit.INSTANCE;

    @NonNull
    public static final Unit getUnit() {
        return unit;
    }
} // End of UnitHolder
