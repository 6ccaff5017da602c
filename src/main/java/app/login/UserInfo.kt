/*
 * Holds user identity fields in a data class where only effectiveId and naverFullId are var and
 * can be reassigned after construction, while the deprecated fields default to false and null.
 */
package app.login

/**
 * Information identifying a user.
 *
 */
data class UserInfo(
    val id: String?,
    val idNo: String?,
    val idType: String?,
    val isJunior: Boolean,
    val privateSign: String?,
    val birthday: String?,
    val isAdult: Boolean,
    val confidentialId: String?,
    val isRealName: Boolean,
    val isGroup: String?,

    var effectiveId: String,

    var naverFullId: String,

    @Deprecated("This property is no longer supported.")
    val isNbpTerms: Boolean = false,

    @Deprecated("This property is no longer supported.")
    val me2DayId: String? = null
) {
    /**
     * Replaces the generated toString, labels the output NidUserInfo, and lists all fourteen
     * properties in declaration order, including the deprecated ones.
     */
    override fun toString(): String =
        "NidUserInfo(id=$id, idNo=$idNo, idType=$idType, isJunior=$isJunior, privateSign=$privateSign, " +
            "birthday=$birthday, isAdult=$isAdult, confidentialId=$confidentialId, isRealName=$isRealName, " +
            "isGroup=$isGroup, effectiveId=$effectiveId, naverFullId=$naverFullId, isNbpTerms=$isNbpTerms, " +
            "me2DayId=$me2DayId)"
}
