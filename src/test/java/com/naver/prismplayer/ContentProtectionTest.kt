/*
 * Checks ContentProtection.fromJson. One full Widevine entry is read into the protection system,
 * license URL, request properties, init data and an AES-128 key parameter. An entry with only a
 * license URL and a one-character initData gives null.
 */
package com.naver.prismplayer

import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The DRM settings that a play-info carries, read from their JSON form.
 */
@RunWith(RobolectricTestRunner::class)
class ContentProtectionTest {
    @Test
    fun readsLicenseRequestInitDataAndKeyParams() {
        val json = JSONObject(
            """{"protectionSystemScheme":"widevine","licenseUrl":"http://127.0.0.1/license",
               "requestProperties":{"token":"t1","retry":2},"initData":"AQID",
               "encryptionParam":{"methodText":"aes-128","url":"http://127.0.0.1/key","iv":"0x01"}}"""
        )

        val protection = ContentProtection.fromJson(json)!!

        assertEquals(ProtectionSystem.WIDEVINE, protection.protectionSystem)
        assertEquals("http://127.0.0.1/license", protection.licenseUrl)
        // requestProperties become a string map, so the number 2 comes back as "2".
        assertEquals(mapOf("token" to "t1", "retry" to "2"), protection.requestProperties)
        // initData arrives as text and is stored as the three bytes asserted here.
        assertArrayEquals(byteArrayOf(1, 2, 3), protection.initData)
        // Keys that are absent from the JSON read back as null: keyRequest here, and keyId below.
        assertNull(protection.keyRequest)
        assertTrue(protection.requiresSecureDecryption)
        val key = protection.encryptionParam!!
        assertEquals(EncryptionMethod.AES128, key.method)
        assertEquals("http://127.0.0.1/key", key.url)
        assertEquals("0x01", key.iv)
        assertNull(key.keyId)
    }

    @Test
    fun malformedInitDataGivesNoProtection() {
        // fromJson returns null here instead of throwing, so callers must handle a missing
        // protection.
        assertNull(ContentProtection.fromJson(JSONObject("""{"licenseUrl":"x","initData":"A"}""")))
    }
}
