/*
 * Pairs a cancel state of type ClassCancelStateDTO with its description text, both filled by Gson
 * from the JSON keys named in the annotations.
 */
package com.nhn.android.kin.call.network.model

import com.google.gson.annotations.SerializedName

data class CounselingCancelReasonTypesDTO(@SerializedName("type") val type: ClassCancelStateDTO,
                                          @SerializedName("description") val description: String)
