package com.navercorp.nid.login.api

/**
 * How a login was made; stored by its value string.
 */
enum class LoginType(val value: String) {
    NONE("none"),
    NORMAL("normal"),
    AUTO("auto"),
    TOKEN("token"),
    GET_TOKEN("get_token"),
    GET_TOKEN_NOCOOKIE("get_token_nocookie"),
    SNS_LOGIN("sns_login"),
    XID("xid"),
    BS_TOKEN_LOGIN("bs_token_login"),
    FIND_ID_LOGIN("find_id_login");

    companion object {
        /** The type whose value or name matches, ignoring case; NONE for anything else. */
        @JvmStatic
        fun fromString(value: String?): LoginType =
            values().firstOrNull { it.value.equals(value, true) || it.name.equals(value, true) } ?: NONE
    }
}
