package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The reply of getSecretIDList: a message and the ids of the list that are confidential.
 */
@Keep
data class CheckConfidentIdDto(
    @field:SerializedName("ret_msg") val returnMessage: String?,
    @field:SerializedName("ret_data") val idList: List<String>?
)
