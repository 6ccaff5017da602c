/*
 * Names the two sides a CallVideoView can show: the local user's video or the peer's.
 */
package com.nhn.android.kin.call.ui.onetoone.widget

enum class CallVideoViewType {
    MY, PEER
}
