/*
 * Moshi DTO for the confident-ID check reply: message from ret_msg, ID strings from ret_data.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ConfidentIdList(
    @Json(name = "ret_msg")
    val returnMessage: String,

    @Json(name = "ret_data")
    val idList: List<String>,
)
