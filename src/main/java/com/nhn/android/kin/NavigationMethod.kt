/*
 * Names the three navigation kinds: PUSH, POP and REPLACE.
 */
package com.nhn.android.kin

enum class NavigationMethod {
    PUSH,
    POP,
    REPLACE
}
