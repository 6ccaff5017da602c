/*
 * Two page kinds: the main page and the member room.
 */
package com.nhn.android.kin.call.ui.group.widget

enum class PageType {
    MAIN, MEMBER_ROOM
}
