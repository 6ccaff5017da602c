/*
 * Which kind of video source a member tile is currently bound to.
 */
package com.nhn.android.kin.call.ui.group.widget

enum class GroupClassMemberViewType {
    NONE, MY, PEER
}
