package com.nhn.android.kin.call.network.model

import lc.c_2

/**
 * Request body holding only the reason text, which cannot be null.
 */
data class CancelReasonCounselingRequest (
    @c_2("reason") val reason: String,
)
