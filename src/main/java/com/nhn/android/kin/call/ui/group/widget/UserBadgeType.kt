/*
 * Badges for a member's label; setUserInfo chooses which one applies.
 */
package com.nhn.android.kin.call.ui.group.widget

enum class UserBadgeType {
    NONE, EXPERT, ME, BLOCK
}
