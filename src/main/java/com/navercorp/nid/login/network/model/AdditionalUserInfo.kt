/*
 * Gson fills these nullable fields from the additional_user_info names. LoginResult turns a null
 * into an empty string, and turns each yes/no field into true only for "Y" in any case.
 */
package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its fields from being removed or renamed when the code is shrunk, since Gson
 * reads them by name.
 */
@Keep
data class AdditionalUserInfo(
    @field:SerializedName("id") val id: String?,
    @field:SerializedName("id_no") val idNo: String?,
    @field:SerializedName("id_type") val idType: String?,
    @field:SerializedName("junior") val junior: String?,
    @field:SerializedName("adult") val adult: String?,
    @field:SerializedName("realname") val realname: String?,
    @field:SerializedName("nbpterms") val nbpterms: String?,
    @field:SerializedName("birthday") val birthday: String?,
    @field:SerializedName("me2day") val me2day: String?,
    @field:SerializedName("private_sign") val privateSign: String?
)
