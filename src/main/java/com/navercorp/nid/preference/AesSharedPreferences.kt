package com.navercorp.nid.preference

import android.content.Context
import android.util.Base64
import com.navercorp.nid.NidAppContext
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * The AES store ("NidAESSharedPreferencesData"): its key is made once and kept in the app's own
 * preferences, so it works wherever the key store does not.
 */
class AesSharedPreferences : CipherPreferences("NidAESSharedPreferencesData") {
    override fun key(): SecretKey {
        val keyPrefs = NidAppContext.getCtx().getSharedPreferences("NidAESSharedPreferencesKey", Context.MODE_PRIVATE)
        val saved = keyPrefs.getString("key", null)
        if (saved != null) {
            return SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES")
        }
        val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        keyPrefs.edit().putString("key", Base64.encodeToString(key.encoded, Base64.NO_WRAP)).commit()
        return key
    }
}
