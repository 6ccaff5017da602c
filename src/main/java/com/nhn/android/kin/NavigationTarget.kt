/*
 * Enumerates the five destination kinds a navigation can aim at.
 */
package com.nhn.android.kin

enum class NavigationTarget {
    FLUTTER,
    NATIVE,
    QUESTION_END,
    WEB,
    DIALOG
}
