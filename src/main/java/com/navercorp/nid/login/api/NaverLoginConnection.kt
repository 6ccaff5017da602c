package com.navercorp.nid.login.api

import android.content.Context
import com.naver.login.idp.IDPType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.network.repository.NidRepository
import com.navercorp.nid.login.referrer.NidLoginEntryPoint

/**
 * The login screens' requests to the login server, each carried out by NidRepository. Not sync,
 * a request returns null and its callback hears the outcome on the main thread.
 */
internal object NaverLoginConnection {
    /** A login with the token and secret kept for the id (simple login). */
    @JvmStatic
    fun requestLoginByToken(
        context: Context,
        id: String?,
        token: String?,
        tokenSecret: String?,
        isSync: Boolean,
        entryPoint: NidLoginEntryPoint,
        callback: NaverLoginConnectionCallBack?,
        statistics: LoginRequestReasonForStatistics?,
    ): LoginResult? = NidRepository.loginWithToken(context, id, token, tokenSecret, isSync, entryPoint, statistics, callback)

    /**
     * An id/password login that also has a token issued for the id, kept for simple login;
     * isCheckOnly only checks the password (no session starts).
     */
    @JvmStatic
    fun requestGetTokenLogin(
        context: Context,
        id: String?,
        password: String,
        ca: String?,
        cs: String?,
        isCheckOnly: Boolean,
        isAutoLogin: Boolean,
        isSync: Boolean,
        entryPoint: NidLoginEntryPoint,
        callback: NaverLoginConnectionCallBack?,
        statistics: LoginRequestReasonForStatistics?,
    ): LoginResult? =
        NidRepository.loginWithPassword(context, id, password, ca, cs, isCheckOnly, isAutoLogin, isSync, statistics, entryPoint, callback)

    /** A login with the access token (and id token) a social sign-in provider gave for its user. */
    @JvmStatic
    fun requestLoginBySnsToken(
        context: Context,
        idpType: IDPType,
        idpId: String?,
        snsToken: String,
        idToken: String?,
        shouldMigrate: Boolean,
        isSync: Boolean,
        callback: NaverLoginConnectionCallBack?,
    ): LoginResult? =
        NidRepository.loginWithSnsToken(context, idpType, idpId, snsToken, idToken, shouldMigrate, isSync, NidLoginEntryPoint(""), callback)

    /**
     * An id/password login without a token (nidlogin.login); with a url, the login of that address
     * (a normal login).
     */
    @JvmStatic
    fun requestLogin(
        context: Context,
        url: String?,
        id: String?,
        password: String,
        ca: String?,
        cs: String?,
        isAutoLogin: Boolean,
        isSync: Boolean,
        entryPoint: NidLoginEntryPoint,
        callback: NaverLoginConnectionCallBack?,
    ): LoginResult? =
        if (url == null) {
            NidRepository.loginWithRequireInfo(context, id, password, ca, cs, isAutoLogin, isSync, entryPoint, callback)
        } else {
            NidRepository.login(context, url, id, LoginType.NORMAL, isSync, entryPoint, callback)
        }

    /** Signs the id out (nidlogin.logout); isNormalLogout also sends the logout-started broadcast. */
    @JvmStatic
    fun requestLogout(
        context: Context,
        cookie: String?,
        fullId: String?,
        isSync: Boolean,
        isNormalLogout: Boolean,
        callback: NaverLoginConnectionCallBack?,
        statistics: LoginRequestReasonForStatistics?,
    ): LoginResult? = NidRepository.logout(context, cookie, fullId, isSync, isNormalLogout, statistics, callback)

    /**
     * The login the in-app browser's page asked for ([url], the second step of a login for [id]):
     * its answer is read as a login result of [loginType].
     */
    @JvmStatic
    fun request2ndAuth(
        context: Context,
        url: String?,
        id: String?,
        loginType: LoginType,
        isSync: Boolean,
        entryPoint: NidLoginEntryPoint,
        callback: NaverLoginConnectionCallBack?,
    ): LoginResult? = NidRepository.login(context, url, id, loginType, isSync, entryPoint, callback)
}
