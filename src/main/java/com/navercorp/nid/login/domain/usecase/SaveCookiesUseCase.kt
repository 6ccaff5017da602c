package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.utils.NidTimestamp
import app.login.NidRSAKey
import auth.LoginService

class SaveCookiesUseCase(private val repository: LoginService) {

    /**
     * Keeps the RSA key that a login answer carried, with the time it came, for the next password
     * login. Returns without saving when the key or any of its three fields is null. All three
     * values must also be longer than four characters.
     */
    fun saveCookies(nidRSAKey: NidRSAKey?) {
        nidRSAKey?.let {
            val modulus = nidRSAKey.n ?: return
            val exponent = nidRSAKey.e ?: return
            val key = nidRSAKey.key ?: return
            if (key.length > 4 && exponent.length > 4 && modulus.length > 4) {
                repository.saveTokenWithExpiry(key, exponent, modulus, NidTimestamp.current())
            }
        }
    }

}
