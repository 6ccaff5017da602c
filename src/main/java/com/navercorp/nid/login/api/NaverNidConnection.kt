package com.navercorp.nid.login.api

import android.content.Context
import com.naver.login.core.cookie.NidCookieManager
import com.naver.login.core.util.AppUtils
import com.navercorp.nid.login.LoginDefine
import com.nhn.android.login.connection.CommonConnection
import com.nhn.android.login.connection.callback.CommonConnectionCallBack
import com.nhn.android.login.data.ResponseData
import com.navercorp.nid.login.network.model.CheckConfidentIdDto
import com.navercorp.nid.login.network.repository.NidRepository
import confidentid.CheckConfidentIdCallback
import java.net.URLEncoder

/**
 * Requests to the login server (LoginDefine.loginServer) that answer with account data rather
 * than a login.
 */
class NaverNidConnection {
    /**
     * Asks for a one-time login number for the signed-in account (its NID cookies go along). The
     * answer comes back here; the callback, when given, hears the start and the answer too.
     */
    fun requestOtnNumber(context: Context, timeoutSec: Int, isOtnView: Boolean, callback: CommonConnectionCallBack?): ResponseData {
        callback?.onRequestStart()
        val url = "${LoginDefine.loginServer()}/login/ext/otn?svc=${URLEncoder.encode(LoginDefine.SVC, "UTF-8")}&timeout=$timeoutSec&view=$isOtnView"
        val data = CommonConnection.request(url, NidCookieManager.getInstance().getNidCookie(false), AppUtils.getUserAgent(context))
        callback?.onResult(data)
        return data
    }

    /**
     * Asks which of the ids are confidential (at most once in ten minutes unless isForce). Not
     * sync, the callback hears the answer.
     */
    fun requestCheckConfidentId(
        context: Context,
        isForce: Boolean,
        idList: List<String>?,
        isSync: Boolean,
        callback: CheckConfidentIdCallback?,
    ): CheckConfidentIdDto? = NidRepository.checkConfidentId(context, isForce, idList, isSync, callback)

    fun requestCheckConfidentId(
        context: Context,
        idList: List<String>?,
        isSync: Boolean,
        callback: CheckConfidentIdCallback?,
    ): CheckConfidentIdDto? = requestCheckConfidentId(context, false, idList, isSync, callback)

    companion object {
        /**
         * Refreshes the login session (login/api/appenv) with the stored NID cookies, or cookie
         * when given. Not sync, the callback hears the answer on the main thread.
         */
        @JvmStatic
        fun refreshCookie(
            context: Context,
            cookie: String?,
            isSync: Boolean,
            refreshReason: String,
            callback: CommonConnectionCallBack?,
            timeout: Int,
        ): ResponseData? = NidRepository.refreshLogin(context, cookie, isSync, refreshReason, timeout, callback)
    }
}
