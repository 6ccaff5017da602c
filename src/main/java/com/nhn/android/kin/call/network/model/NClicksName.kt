package com.nhn.android.kin.call.network.model

/**
 * These constants carry no SerializedName, unlike the other enums in this package.
 */
enum class NClicksName {
    group_view,
    group_cameraview,
    group_camera,
    group_micro,
    group_info,
    group_more,
    group_chat,
    group_chat2,
}
