/*
 * Exposes a username, a cookie and a user ID number, and any of them may be null.
 */
package com.nhn.android.kin.call.data.gateway

interface AuthSource {
    val username: String?
    val cookie: String?
    val userIdNo: String?
}
