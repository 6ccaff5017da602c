/*
 * Switches App.statusBarController's mode and later restores the mode found at the first apply.
 * Repeated apply calls keep that first saved mode.
 */
package com.nhn.android.kin

class StatusBarModeDelegate {
    private var previousStatusBarMode: StatusBarMode? = null

    fun apply(statusBarMode: StatusBarMode) {
        if (previousStatusBarMode == null) {
            previousStatusBarMode = App.statusBarController?.mode
        }

        App.statusBarController?.mode = statusBarMode
    }

    fun dispose() {
        previousStatusBarMode?.let {
            App.statusBarController?.mode = it
        }
    }
}
