package rsakey

import android.content.Context
import app.login.NidRSAKey
import com.navercorp.nid.preference.NidLoginPreferenceManager

/**
 * The login server's RSA key for the password logins of NidRepository: the key a login answer
 * handed on (kept in NidLoginPreferenceManager) while it is valid, else the built-in one.
 */
class RsaKeyManager(@Suppress("UNUSED_PARAMETER") context: Context) {
    /**
     * The stored key is valid from one hour before its issue time to seven days after it (seconds),
     * with a name longer than 1, an exponent longer than 4 and a modulus longer than 10 characters.
     */
    fun getRsaKey(): NidRSAKey {
        val issueTime = NidLoginPreferenceManager.rsaKeyIssueTime
        val name = NidLoginPreferenceManager.rsaKeyName.orEmpty()
        val e = NidLoginPreferenceManager.rsaKeyEValue.orEmpty()
        val n = NidLoginPreferenceManager.rsaKeyNValue.orEmpty()
        val now = System.currentTimeMillis() / 1000
        val valid = issueTime - VALID_BEFORE_SEC < now && now < issueTime + VALID_AFTER_SEC &&
            name.length > 1 && e.length > 4 && n.length > 10
        return if (valid) NidRSAKey(n, e, name) else NidRSAKey()
    }

    fun clearRsaKey() {
        NidLoginPreferenceManager.setRSAKey("", "", "", 0)
    }

    companion object {
        private const val VALID_BEFORE_SEC = 60 * 60L
        private const val VALID_AFTER_SEC = 60 * 60 * 24 * 7L
    }
}
