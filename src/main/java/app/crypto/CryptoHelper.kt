/*
 * Encrypts and decrypts strings and files with Tink, keeping its keysets in Android shared
 * preferences. Short strings go through an AES-128-GCM Aead and are exchanged as URL-safe Base64
 * without line breaks. File contents go through an AES-256-CTR-HMAC streaming primitive in
 * 256-byte chunks. The crypto methods call initialize themselves when the flag is false, so
 * callers need no set-up order. Failures surface as UnexpectedSecurityException, except in
 * readEncryptedOrDefault, which returns the caller's default instead.
 */
package app.crypto

import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.StreamingAead
import com.google.crypto.tink.aead.AesGcmKeyManager
import com.google.crypto.tink.config.TinkConfig
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import com.google.crypto.tink.streamingaead.AesCtrHmacStreamingKeyManager
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

object CryptoHelper {
    /**
     * Evaluates to "[CryptoHelper] " and prefixes the message thrown when initialization fails.
     */
    private val logPrefix = "[${CryptoHelper::class.java.simpleName}] "
    /**
     * Both keysets live in this one preferences file, under the two separate names below.
     */
    private const val prefFileName = "_neloSdk_log_crypto_pref_"
    private const val aeadKeysetName = "neloV1"
    private const val streamingKeysetName = "neloSdk"

    /**
     * Stays null until initialize succeeds, and is reset to null when it fails.
     */
    private var streamingAead: StreamingAead? = null
    var aead: Aead? = null
    /**
     * Read without the lock as a fast path; initialize sets it only after both primitives are
     * assigned.
     */
    var initialized = AtomicBoolean(false)

    @Throws(UnexpectedSecurityException::class)
    fun decrypt(cipher: String): String {
        try {
            if (!initialized.get()) {
                initialize()
            }

            val encrypted = decodeBase64(cipher)
            // Empty associated data must match what encrypt uses, or authentication fails;
            // malformed Base64 also throws.
            val result = aead!!.decrypt(encrypted, ByteArray(0))
            return String(result, StandardCharsets.UTF_8)
        } catch (cause: Exception) {
            throw UnexpectedSecurityException(cause)
        }
    }

    @Throws(UnexpectedSecurityException::class)
    fun encrypt(plain: String): String {
        try {
            if (!initialized.get()) {
                initialize()
            }

            // Tink draws a fresh nonce for each call, so the same text yields a different
            // ciphertext each time.
            val cipher = aead!!.encrypt(plain.toByteArray(StandardCharsets.UTF_8), ByteArray(0))
            return encodeBase64(cipher)
        } catch (cause: Exception) {
            throw UnexpectedSecurityException(cause)
        }
    }

    // Creates both primitives from keysets kept in shared preferences; on failure everything is reset.
    @Synchronized
    @Throws(UnexpectedSecurityException::class)
    fun initialize() {
        try {
            // Rechecked under the lock: of two threads that both saw false, the second returns
            // here.
            if (initialized.get()) {
                return
            }

            // Registers Tink's key managers, which the keyset builders below need.
            TinkConfig.register()
            // The builder loads the named keyset from preferences, or generates one from the
            // template and stores it.
            aead = AndroidKeysetManager.Builder()
                .withKeyTemplate(AesGcmKeyManager.aes128GcmTemplate())
                .withSharedPref(
                    AppLogger.context,
                    aeadKeysetName,
                    prefFileName
                )
                .build()
                .keysetHandle
                .getPrimitive(Aead::class.java)

            streamingAead = AndroidKeysetManager.Builder()
                .withKeyTemplate(AesCtrHmacStreamingKeyManager.aes256CtrHmacSha2564KBTemplate())
                .withSharedPref(AppLogger.context, streamingKeysetName, prefFileName)
                .build()
                .keysetHandle
                .getPrimitive(StreamingAead::class.java)

            // Set last, so an exception above leaves the flag false and a later call retries.
            initialized.set(true)
        } catch (e : Exception) {
            aead = null
            streamingAead = null
            initialized.set(false)
            throw UnexpectedSecurityException(
                "${logPrefix}fail to create cipher key internal. ${e.message}",
                e
            )
        }
    }

    @Throws(UnexpectedSecurityException::class)
    fun readEncrypted(file: File?): String {
        try {
            // The use blocks close both streams even if decryption throws midway.
            ByteArrayOutputStream().use { memoryStream ->
                FileInputStream(file).use { inputStream ->
                    if (!initialized.get()) {
                        initialize()
                    }

                    // Uses the same empty associated data as writeEncrypted.
                    val decryptingChannel = streamingAead!!.newDecryptingChannel(
                        inputStream.channel,
                        ByteArray(0)
                    )
                    val byteBuffer = ByteBuffer.allocate(256)
                    var len: Int
                    while (decryptingChannel.read(byteBuffer).also { len = it } > 0) {
                        // Copies only the len bytes just read; clear then rewinds the buffer for
                        // the next read.
                        memoryStream.write(byteBuffer.array(), 0, len)
                        byteBuffer.clear()
                    }

                    decryptingChannel.close()
                    return String(memoryStream.toByteArray(), StandardCharsets.UTF_8)
                }
            }
        } catch (cause: Exception) {
            throw UnexpectedSecurityException(cause)
        }
    }

    /**
     * Any failure, including a missing file or a failed initialization, yields default, which may
     * be null.
     */
    fun readEncryptedOrDefault(file: File?, default: String?): String? {
        try {
            return readEncrypted(file)
        } catch (ignored: Exception) {
        }
        return default
    }

    @Throws(UnexpectedSecurityException::class)
    fun writeEncrypted(byteArray: ByteArray?, dstFile: File?) {
        try {
            ByteArrayInputStream(byteArray).use { byteArrayInputStream ->
                FileOutputStream(dstFile).use { fileOutputStream ->
                    if (!initialized.get()) {
                        initialize()
                    }

                    val encryptingChannel = streamingAead!!.newEncryptingChannel(
                        fileOutputStream.channel,
                        ByteArray(0)
                    )
                    val buffer = ByteBuffer.allocate(256)
                    var len: Int
                    // Reading into the backing array leaves the buffer position at zero, so
                    // limit(len) exposes exactly those bytes; 600 input bytes are written as 256,
                    // 256 and 88.
                    while (-1 != byteArrayInputStream.read(buffer.array()).also { len = it }) {
                        buffer.limit(len)
                        encryptingChannel.write(buffer)
                        buffer.clear()
                    }
                    // Closing finalizes the last ciphertext segment; a file written without it
                    // cannot be decrypted.
                    encryptingChannel.close()
                }
            }
        } catch (cause: Exception) {
            throw UnexpectedSecurityException(cause)
        }
    }

    fun encodeUtf8Base64(s: String): String {
        return encodeBase64(s.toByteArray(StandardCharsets.UTF_8))
    }

    /**
     * Must use the same flags as encodeBase64: URL_SAFE and NO_WRAP.
     */
    fun decodeBase64(s: String): ByteArray = Base64.decode(s, Base64.URL_SAFE or Base64.NO_WRAP)

    fun encodeBase64(b: ByteArray): String = Base64.encodeToString(b, Base64.URL_SAFE or Base64.NO_WRAP)

    fun decodeBase64ToString(s: String): String = decodeBase64(s).toString(Charsets.UTF_8)

    @Throws(Exception::class)
    fun writeEncryptedString(saveValue: String, saveFile: File) {
        // Does nothing if the file exists; the output stream in writeEncrypted then truncates it.
        saveFile.createNewFile()
        writeEncrypted(saveValue.toByteArray(StandardCharsets.UTF_8), saveFile)
    }
}
