/*
 * The three status bar styles that a StatusBarModeDelegate can apply.
 */
package com.nhn.android.kin

enum class StatusBarMode {
    FLUTTER,
    KIN,
    EXPERT
}
