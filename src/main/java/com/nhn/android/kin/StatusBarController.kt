/*
 * Contract for an object whose status bar mode can be read and set.
 */
package com.nhn.android.kin

interface StatusBarController {
    var mode: StatusBarMode
}
