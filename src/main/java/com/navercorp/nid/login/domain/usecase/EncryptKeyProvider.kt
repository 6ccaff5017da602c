/*
 * Returns the repository's login RSA key when the current time falls in a window around its expiry
 * and its key, e and n fields are long enough; otherwise it resets login state and returns a
 * default NidRSAKey.
 */
package com.navercorp.nid.login.domain.usecase

import app.login.NidRSAKey
import auth.LoginService
import com.navercorp.nid.utils.NidTimestamp

class EncryptKeyProvider(
    val repository: LoginService,
) {
    fun getValidEncryptKey(): NidRSAKey {
        val result = repository.loginConfig
        val expireDate = repository.expiresAt
        val startDate = NidTimestamp.current()

        // Example: with expiresAt 100000, the current time must lie strictly between 96400 and
        // 704800, and key, e and n must be longer than 1, 4 and 10 characters.
        return if (expireDate - EXPIRE_BUFFER_SEC < startDate &&
            startDate < expireDate + EXPIRE_YEAR_SEC &&
            result.key.length > 1 &&
            result.e.length > 4 &&
            result.n.length > 10
        ) {
            result
        } else {
            repository.resetLoginState()
            NidRSAKey()
        }
    }

    companion object {
        private const val EXPIRE_BUFFER_SEC = 60 * 60 // 1h
        private const val EXPIRE_YEAR_SEC = 60L * 60 * 24 * 7 // 7d
    }
}
