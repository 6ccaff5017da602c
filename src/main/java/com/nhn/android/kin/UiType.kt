package com.nhn.android.kin

/**
 * Closed set of UI kinds, so a `when` over them can be exhaustive.
 */
enum class UiType {
    FLUTTER,
    NATIVE
}
