package com.navercorp.nid.idp

import com.navercorp.nid.preference.NidPreferenceManager

/**
 * The last social (IdP) login tried: the provider, the user id it gave and its access token, kept
 * in the login preference store so that the login can be finished or retried.
 */
object IDPPreferenceManager {
    private const val LAST_TRY_ID_PROVIDER = "IDP_LAST_TRY_ID_PROVIDER"
    private const val LAST_TRY_USER_ID = "IDP_LAST_TRY_USER_ID"
    private const val LAST_TRY_ACCESS_TOKEN = "IDP_LAST_TRY_ACCESS_TOKEN"

    @JvmStatic
    fun setLastTryIdProvider(providerName: String?) = NidPreferenceManager.save(LAST_TRY_ID_PROVIDER, providerName)

    @JvmStatic
    fun getLastTryIdProvider(): String? = NidPreferenceManager.load(LAST_TRY_ID_PROVIDER, null as String?)

    @JvmStatic
    fun setLastTryUserId(userId: String?) = NidPreferenceManager.save(LAST_TRY_USER_ID, userId)

    @JvmStatic
    fun getLastTryUserId(): String? = NidPreferenceManager.load(LAST_TRY_USER_ID, null as String?)

    @JvmStatic
    fun setLastTryAccessToken(accessToken: String?) = NidPreferenceManager.save(LAST_TRY_ACCESS_TOKEN, accessToken)

    @JvmStatic
    fun getLastTryAccessToken(): String? = NidPreferenceManager.load(LAST_TRY_ACCESS_TOKEN, null as String?)
}
