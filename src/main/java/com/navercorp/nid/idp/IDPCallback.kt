package com.navercorp.nid.idp

import com.naver.login.idp.IDPType

/** The outcome of a social sign-in provider's login: its tokens and user id, or a result code. */
interface IDPCallback {
    fun onSuccess(type: IDPType, token: String?, id: String?, idToken: String?)

    fun onFailure(resultCode: Int, errorMessage: String?)
}
