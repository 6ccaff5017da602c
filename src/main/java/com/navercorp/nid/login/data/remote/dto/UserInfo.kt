package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.account.NaverAccount
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 사용자 아이디 데이터
@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name= "id") val id: String?,
    @Json(name= "id_no") val idNo: String?,
    @Json(name= "id_type") val idType: String?,
    @Json(name= "junior") val junior: String?,
    @Json(name= "nbpterms") val nbpTerms: String?,
    @Json(name= "private_sign") val privateSign: String?,
    @Json(name= "birthday") val birthday: String?,
    @Json(name= "adult") val adult: String?,
    @Json(name= "confidential_id") val confidentialId: String?,
    @Json(name= "realname") val realName: String?, // 실명인증여부
    @Json(name= "isgroup") val isGroup: String?, // 그룹 계정 여부
) {
    /**
     * No user-typed id is available here, so effectiveId and naverFullId are always empty.
     */
    fun toAccountInfo(): app.login.UserInfo {
        // Only the exact lowercase string "yes" counts as true; null or any other value gives
        // false.
        val isJunior = junior == "yes"
        val isAcceptTermsOfUse = nbpTerms == "yes"
        val isAdult = adult == "yes"
        val isRealNameId = realName == "yes"

        return app.login.UserInfo(
            id = id,
            idNo = idNo,
            idType = idType,
            isJunior = isJunior,
            privateSign = privateSign,
            birthday = birthday,
            isAdult = isAdult,
            confidentialId = confidentialId,
            isRealName = isRealNameId,
            isGroup = isGroup,
            effectiveId = "", // 정보 없음
            naverFullId = "",
        )
    }

    /**
     * Same flag mapping as toAccountInfo, but also fills effectiveId and naverFullId using userInputId.
     */
    fun toEffectiveAccountInfo(userInputId: String): app.login.UserInfo {
        // account
        val isJunior = junior == "yes"
        val isAcceptTermsOfUse = nbpTerms == "yes"
        val isAdult = adult == "yes"
        val isRealNameId = realName == "yes"

        val userInfoId = id
        val userInfoIdNo = idNo
        val userInfoIdType = idType
        val userInfoPrivateSign = privateSign
        val userInfoBirthday = birthday
        val userInfoConfidentialId = confidentialId
        val userInfoIsGroup = isGroup

        // A null or blank server id falls back to userInputId passed through
        // NaverAccount.getRidOfNaverEmail.
        var userInfoFullId = if (userInfoId.isNullOrBlank()) {
            NaverAccount.getRidOfNaverEmail(userInputId)
        } else {
            userInfoId
        }
        // For a group id, effectiveId holds the getEffectiveIdFromFullId result instead of the
        // full id.
        userInfoFullId = if (NaverAccount.isGroupId(userInfoFullId)) {
            NaverAccount.getEffectiveIdFromFullId(userInfoFullId)
        } else {
            userInfoFullId
        }

        // naverFullId starts as the typed id. The server id replaces it only when the typed id is not a
        // group id and the server id is longer than two characters.
        var effectiveId = userInputId
        if (userInfoId != null) {
            if (!NaverAccount.isGroupId(userInputId) && userInfoId.length > 2) {
                effectiveId = userInfoId
            }
        }
        // An empty typed id falls back to the server id, or to empty when that is null.
        if (effectiveId.isEmpty()) {
            effectiveId = userInfoId ?: ""
        }

        return app.login.UserInfo(
            id = userInfoId,
            idNo = userInfoIdNo,
            idType = userInfoIdType,
            isJunior = isJunior,
            privateSign = userInfoPrivateSign,
            birthday = userInfoBirthday,
            isAdult = isAdult,
            confidentialId = userInfoConfidentialId,
            isRealName = isRealNameId,
            isGroup = userInfoIsGroup,
            effectiveId = userInfoFullId.orEmpty(),
            naverFullId = effectiveId,
        )
    }
}
