/*
 * Lists the kinds of chat rows; adapters use each constant's ordinal as the view type.
 */
package com.nhn.android.kin.call.ui.group

enum class BoundedMessageItemViewType {
    TEXT,
    MEMBER_CONNECTION,
    GROUP_CLASS_STATUS
}
