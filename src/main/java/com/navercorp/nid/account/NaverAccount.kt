package com.navercorp.nid.account

/**
 * Forms of a login id: the full id may carry the mail domain ("user@naver.com") and, for a group
 * id, the group after the user ("user@group").
 */
object NaverAccount {
    private const val NAVER_EMAIL = "@naver.com"

    /** "user@naver.com" gives "user"; other ids are kept; null stays null. */
    @JvmStatic
    fun getRidOfNaverEmail(id: String?): String? =
        if (id != null && id.endsWith(NAVER_EMAIL, true)) id.substring(0, id.length - NAVER_EMAIL.length) else id

    /** The part before '@' ("user@group" gives "user"); null stays null. */
    @JvmStatic
    fun getEffectiveIdFromFullId(fullId: String?): String? = fullId?.substringBefore('@')

    /** A group id names its group after '@' ("user@group"); a naver mail address is no group id. */
    @JvmStatic
    fun isGroupId(id: String?): Boolean = getRidOfNaverEmail(id)?.contains('@') == true

    /** The id as typed, without spaces around it and without the naver mail domain. */
    @JvmStatic
    fun normalizeId(id: String): String = getRidOfNaverEmail(id.trim())!!

    /** A group id, which is no simple-login id (the legacy screens' check before adding one). */
    @JvmStatic
    fun isNoGroupId(id: String?): Boolean = isGroupId(id)

    /** An id that signs in with the shared account authenticator: every id but a group id. */
    @JvmStatic
    fun isAuthEnabledId(id: String?): Boolean = !isGroupId(id)
}
