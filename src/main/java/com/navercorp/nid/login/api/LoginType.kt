package com.navercorp.nid.login.api

/**
 * How a login was made; stored by its value string.
 *
 * isSimpleLogin: the login hands out a token, so its id joins the simple-login ids.
 * isSaveResult: its result is stored and the login-finished broadcast sent (a check-only login
 * keeps nothing). isSaveSimpleToken: the token goes to the shared accounts.
 * isMakeTokenInvalidWhenAuthFail: the login was made with a stored token, which a refused
 * login marks invalid.
 */
enum class LoginType(
    val value: String,
    val isSimpleLogin: Boolean = false,
    val isSaveResult: Boolean = true,
    val isSaveSimpleToken: Boolean = false,
    val isMakeTokenInvalidWhenAuthFail: Boolean = false,
) {
    NONE("none", isSaveResult = false),
    NORMAL("normal"),
    AUTO("auto"),
    TOKEN("token", isSimpleLogin = true, isSaveSimpleToken = true, isMakeTokenInvalidWhenAuthFail = true),
    GET_TOKEN("get_token", isSimpleLogin = true, isSaveSimpleToken = true),
    GET_TOKEN_NOCOOKIE("get_token_nocookie", isSimpleLogin = true, isSaveResult = false, isSaveSimpleToken = true),
    SNS_LOGIN("sns_login", isSimpleLogin = true, isSaveSimpleToken = true),
    XID("xid"),
    BS_TOKEN_LOGIN("bs_token_login", isSimpleLogin = true, isSaveSimpleToken = true, isMakeTokenInvalidWhenAuthFail = true),
    FIND_ID_LOGIN("find_id_login");

    companion object {
        /** The type whose value or name matches, ignoring case; NONE for anything else. */
        @JvmStatic
        fun fromString(value: String?): LoginType =
            values().firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: NONE
    }
}
