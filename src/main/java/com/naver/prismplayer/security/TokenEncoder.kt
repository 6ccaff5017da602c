package com.naver.prismplayer.security

import io.github.astinchoi.authtoken.AuthTokenBuilder
import java.util.Hashtable

/**
 * Akamai edge-authorization (Auth Token 2.0) tokens for secure live (SMP) segments, made by the
 * AuthToken library from the live play info's `token_name`, `window_seconds`, `acl`, `key` (hex)
 * and `salt`. The result is `name=token`, the query part the live URI resolver appends to each
 * segment request. A missing key or window throws.
 */
object TokenEncoder {
    @JvmStatic
    fun generateToken(params: Hashtable<String, String>): String {
        val tokenName = params.getValue("token_name")
        val token = AuthTokenBuilder()
            .tokenName(tokenName)
            .key(params["key"])
            .salt(params["salt"])
            .windowSeconds(params.getValue("window_seconds").toLong())
            .build()
            .generateACLToken(params.getValue("acl"))
        return "$tokenName=$token"
    }
}
