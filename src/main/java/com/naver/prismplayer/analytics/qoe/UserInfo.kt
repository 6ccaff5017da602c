package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in user of a QoE log ([LogData.userInfo], "ui"): the player config's user id (its
 * number when set), id type and country, and the age and gender handed to [QoeAnalytics].
 * The JSON keys of its fields are given by no file; they were chosen.
 */
data class UserInfo(
    @field:Expose @field:SerializedName("idType") var idType: String? = null,
    @field:Expose @field:SerializedName("id") var id: String? = null,
    @field:Expose @field:SerializedName("country") var country: String? = null,
    @field:Expose @field:SerializedName("age") var age: Int? = null,
    @field:Expose @field:SerializedName("gender") var gender: String? = null
) {
    fun print(simple: Boolean = false) {
        printObject("UserInfo", simple) {
            idType?.let { print("idType: $it") }
            id?.let { print("id: $it") }
            country?.let { print("country: $it") }
            age?.let { print("age: $it") }
            gender?.let { print("gender: $it") }
        }
    }
}
