package com.navercorp.nid.login.domain.usecase

import com.navercorp.nid.utils.NidTimestamp
import repository.LoginRepository

class SaveKeyWithTimestampUseCase(private val repository: LoginRepository) {
    fun saveKeyWithTimestamp(key: String, e: String, n: String) {
        // The timestamp is taken at call time, not supplied by the caller.
        val timestamp = NidTimestamp.current()
        repository.saveTokenWithExpiry(key, e, n, timestamp)
    }
}
