/*
 * Video layouts for a call. PipVideoViewModel branches on EXTENDED.
 */
package com.nhn.android.kin.call.presentation.group

enum class ViewMode {
    EXTENDED, ONE_TO_ONE, TILE
}
