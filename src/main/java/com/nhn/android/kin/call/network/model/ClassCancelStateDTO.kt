package com.nhn.android.kin.call.network.model

import lc.c_2

enum class ClassCancelStateDTO {
    @c_2("NO_CONNECTED")
    NO_CONNECTED,

    @c_2("PERSONAL_REASON")
    PERSONAL_REASON,

    @c_2("NO_MANNER")
    NO_MANNER,

    @c_2("CHANGE_MIND")
    CHANGE_MIND,

    @c_2("CANCEL_REQUESTED")
    CANCEL_REQUESTED,

    @c_2("CHANGE_SCHEDULE")
    CHANGE_SCHEDULE,

    @c_2("ETC")
    ETC,
}
