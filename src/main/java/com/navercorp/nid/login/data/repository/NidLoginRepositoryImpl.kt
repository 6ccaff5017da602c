/*
 * Adapts the login service contract to two data sources and keeps no state of its own.
 * Network-backed suspend calls fetch a raw remote result and pass it, sometimes with a
 * caller-supplied key, to NidResultMapper, which returns a nullable domain object. Every other
 * call forwards its arguments to the local source. The local source holds the last login attempt,
 * the RSA key, confident-id data and accounts, so any needed call order, such as saving a key
 * before reading its issue time, depends on that source.
 */
package com.navercorp.nid.login.data.repository

import app.login.NidConfidentIdList
import app.login.NidDeleteToken
import app.login.NidLoginInfo
import app.login.NidLoginResult
import app.login.NidLogoutResult
import app.login.NidRSAKey
import app.login.UserInfo
import auth.LoginService
import com.navercorp.nid.idp.domain.vo.NidIDPType
import com.navercorp.nid.login.api.LoginType
import com.nhn.android.login.data.LoginFailType
import com.navercorp.nid.login.data.local.NidLoginLocalDataSource
import com.navercorp.nid.login.data.remote.NidLoginRemoteDataSource
import login.mapper.NidResultMapper

/**
 * Backs LoginService by forwarding each call to a single data source: suspend calls mostly go
 * to the remote source and are mapped by NidResultMapper, while plain calls only read or write
 * local state.
 */
internal class NidLoginRepositoryImpl(
    private val localDataSource: NidLoginLocalDataSource,
    private val remoteDataSource: NidLoginRemoteDataSource,
) : LoginService {

    /**
     * Saves the id and login type locally and makes no network request.
     */
    override fun startLogin(naverFullId: String, loginType: LoginType) {
        localDataSource.saveLastLoginData(naverFullId, loginType)
    }

    override suspend fun requestProfile(
        sessionKey: String,
        queryParams: Map<String, String>,
    ): NidLoginResult? {
        // Only the query params go to the remote source; the session key is combined with the
        // result inside the mapper.
        val result = remoteDataSource.getLoginResult(queryParams)
        return NidResultMapper.mapLoginResult(sessionKey, result)
    }

    override suspend fun exchangeCode(
        id: String,
        code: String,
    ): NidConfidentIdList? {
        // A null return comes from the mapper, not from this class.
        val result = remoteDataSource.checkConfidentId(id, code)
        return NidResultMapper.mapConfidentIdList(result)
    }

    override suspend fun revokeToken(code: String) {
        // This suspend call does no remote work; it only removes the locally stored account for
        // the given code.
        localDataSource.removeAccount(code)
    }

    override suspend fun requestSession(
        email: String,
        queryParams: Map<String, String>,
    ): NidLogoutResult? {
        // The email and params go to the remote source; the mapped logout result may be null.
        val result = remoteDataSource.getLogoutResult(email, queryParams)
        return NidResultMapper.mapLogoutResult(result)
    }

    override suspend fun deleteToken(queryParams: Map<String, String>): NidDeleteToken? {
        val result = remoteDataSource.deleteToken(queryParams)
        return NidResultMapper.mapDeleteToken(result)
    }

    override suspend fun requestIdpToken(
        localId: String,
        effectiveId: String?,
        queryParams: Map<String, String>,
    ): NidLoginResult? {
        // The remote call gets the effectiveId, which may be null, while localId is used only by
        // the mapper.
        val result = remoteDataSource.getLoginResultAndToken(effectiveId, queryParams)
        return NidResultMapper.mapLoginResult(localId, result)
    }

    override fun getLoginConfig(): NidRSAKey = localDataSource.getRsaKeyInfo()

    override fun saveTokenWithExpiry(
        key: String,
        e: String,
        n: String,
        timeSec: Long,
    ) {
        // Stores the key name, RSA exponent e, modulus n and timeSec as one record; getExpiresAt
        // reads back the stored issue time.
        localDataSource.saveRsaKey(
            key,
            e,
            n,
            timeSec,
        )
    }

    /**
     * Returns the stored issue time unchanged; no expiry is computed here.
     */
    override fun getExpiresAt(): Long = localDataSource.getRsaKeyIssueTime()

    override fun resetLoginState() {
        localDataSource.resetRsaKey()
    }

    override fun setLocale(providerName: String) {
        // getIdpType reads this stored provider name back.
        localDataSource.setLastTryIdProvider(providerName)
    }

    override fun setAccountHint(value: String?) {
        // getLoginUrl returns this stored value.
        localDataSource.setLastTryUserId(value)
    }

    override fun setRedirectUrl(value: String?) {
        // getAccessToken returns this stored value.
        localDataSource.setLastTryAccessToken(value)
    }

    override fun setTokenType(id: String) {
        localDataSource.setLastTrySimpleId(id)
    }

    override fun setUserId(id: String) {
        // Invalidates the stored token for the id instead of storing the id.
        localDataSource.invalidateToken(id)
    }

    override fun getLoginUrl() = localDataSource.getLastTryUserId()

    override fun getAccessToken(): String? = localDataSource.getLastTryAccessToken()

    /**
     * How an unknown or missing stored name is handled is up to NidIDPType.from.
     */
    override fun getIdpType(): NidIDPType = NidIDPType.from(localDataSource.getLastTryIdProvider())

    override fun clearLoginState() {
        // Records the last refresh-request time; no other state is cleared.
        localDataSource.saveLastReqRefreshTime()
    }

    override fun putExtraParams(confidentIdMap: Map<String, String>) {
        localDataSource.saveConfidentIdMap(confidentIdMap)
    }

    override fun removeToken(effectiveId: String) {
        // Saves effectiveId as the last successful login; nothing is deleted.
        localDataSource.saveLastLoginSuccess(effectiveId)
    }

    override fun setSessionKey(id: String) {
        localDataSource.saveLastSuccessSimpleId(id)
    }

    override fun saveProfile(id: String, token: String, tokenSecret: String) {
        localDataSource.saveAccount(id, token, tokenSecret)
    }

    override fun storeCredentials(effectiveId: String, confidentId: String) {
        localDataSource.saveConfidentId(effectiveId, confidentId)
    }

    override fun refreshSession() {
        localDataSource.clearAccountInfoNaverFullId()
    }

    override fun clearCookies() {
        localDataSource.clearNeedSSOLogin()
    }

    override fun release() {
        localDataSource.clearAccountInfoEffectiveId()
    }

    override fun registerLoginCallback(userInfo: UserInfo, loginInfo: NidLoginInfo) {
        // Stores the user and login info together in one call.
        localDataSource.saveNidLoginResult(userInfo, loginInfo)
    }

    override fun onLoginFailed(loginFailType: LoginFailType) {
        // Only the failure type is saved; no remote call is made.
        localDataSource.saveLastLoginFailed(loginFailType)
    }
}
