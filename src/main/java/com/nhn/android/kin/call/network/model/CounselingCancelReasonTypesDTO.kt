package com.nhn.android.kin.call.network.model

import lc.c_2

/**
 * Pairs one cancel state with its text; equality compares both fields.
 */
data class CounselingCancelReasonTypesDTO(@c_2("type") val type: ClassCancelStateDTO,
                                          @c_2("description") val description: String)
