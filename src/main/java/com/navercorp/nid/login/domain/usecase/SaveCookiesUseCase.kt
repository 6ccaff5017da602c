package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.NidAppContext
import cookie.NidCookieSaver
import app.login.NidRSAKey
import repository.LoginRepository

class SaveCookiesUseCase(private val repository: LoginRepository) {

    /**
     * Returns without saving when the key or any of its three fields is null. All three values
     * must also be longer than four characters.
     */
    fun saveCookies(nidRSAKey: NidRSAKey?) {
        nidRSAKey?.let {
            val tokenNid = nidRSAKey.timestampToken ?: return
            val exponent = nidRSAKey.exponentAlias ?: return
            val key = nidRSAKey.keyAlias ?: return
            if (key.length > 4 && exponent.length > 4 && tokenNid.length > 4) {
                NidCookieSaver(NidAppContext.getCtx()).save(key, exponent, tokenNid)
            }
        }
    }

}
