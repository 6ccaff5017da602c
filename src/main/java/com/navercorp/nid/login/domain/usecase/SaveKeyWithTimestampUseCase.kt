/*
 * Saves the key, e and n with the current timestamp. Unlike saveCookies, it applies no null or
 * length checks.
 */
package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.utils.NidTimestamp
import auth.LoginService

class SaveKeyWithTimestampUseCase(private val repository: LoginService) {
    fun saveKeyWithTimestamp(key: String, e: String, n: String) {
        val timestamp = NidTimestamp.current()
        repository.saveTokenWithExpiry(key, e, n, timestamp)
    }
}
