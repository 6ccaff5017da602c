/*
 * Moshi reads the nvalue, evalue and keyname JSON fields into RSAKey, and toKeySpec builds a
 * NidRSAKey from them, putting a fixed built-in value in place of any null field.
 */
package com.navercorp.nid.login.data.remote.dto

import app.login.NidRSAKey
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 아이디 인증에 필요한 정보
@JsonClass(generateAdapter = true)
data class RSAKey(
    @Json(name="nvalue") val nvalue: String?,
    @Json(name="evalue") val evalue: String?,
    @Json(name="keyname") val keyName: String?,
) {
    fun toKeySpec(): NidRSAKey {
        // Each null field falls back on its own, so a partial response yields a mix of server and
        // built-in values.
        return NidRSAKey(
            nvalue ?: "BC8472497A3BC0D444B5D94AAB2F5B24DC438046FB25887A8ECED791BC61D550376A91AFAB74DF32946869BC667EB951188AB6AB9F243856C7359D50D57B66D1D9A201AC30854709C884D84A6D39AC709EF5D9848620B3B601000A4578C5490664D714AD4A723A1F4AD6A4DCB57AA8D34AB8F1B62DE78E0F5B2CF58ED496C395",
            evalue ?: "10001",
            keyName ?: "100007220"
        )
    }
}
