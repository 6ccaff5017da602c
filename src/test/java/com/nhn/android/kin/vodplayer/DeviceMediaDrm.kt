package com.nhn.android.kin.vodplayer

import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaCryptoException
import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import android.os.PersistableBundle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.util.ReflectionHelpers
import java.nio.ByteBuffer
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Stands in for the device's DRM (a software Widevine CDM), which Robolectric does not shadow: the native side of
 * android.media.MediaDrm. Widevine is the one scheme supported; a session opened is known until closed; its key
 * request carries the init data it is handed (sent to the license server as it is); the license's response becomes the
 * session's key (an AES key). The framework class's own Java side (playback components, listeners) runs as on a
 * device. With [DeviceMediaCrypto] and [DeviceMediaCodec], a decoder configured with a session's crypto decrypts
 * CENC (AES-CTR) input with that key. It needs no secure decoder unless its security level is set to L1.
 */
@Implements(MediaDrm::class)
class DeviceMediaDrm {
    private val mine = Collections.synchronizedSet(HashSet<ByteBuffer>())
    private val properties = Collections.synchronizedMap(
        hashMapOf("vendor" to "Google", "version" to "1.0", "description" to "Widevine CDM", "securityLevel" to "L3")
    )
    private var opened = 0

    companion object {
        private val WIDEVINE = UUID.fromString("edef8ba9-79d6-4ace-a3c8-27dcd51d21ed")
        private val nextSession = AtomicInteger()

        /** Every open session and its key (null until a license's response is provided). */
        private val sessions = Collections.synchronizedMap(HashMap<ByteBuffer, ByteArray?>())

        private fun isWidevine(uuid: ByteArray) = ByteBuffer.wrap(uuid).let { UUID(it.long, it.long) } == WIDEVINE

        private fun session(id: ByteArray) = ByteBuffer.wrap(id.copyOf()).also {
            check(sessions.containsKey(it)) { "session not opened" }
        }

        /** The key of an open session (null before its license), for the decoder's crypto. */
        fun keyOf(sessionId: ByteArray): ByteArray? = sessions[session(sessionId)]

        @JvmStatic
        @Implementation
        protected fun isCryptoSchemeSupportedNative(uuid: ByteArray, mimeType: String?, securityLevel: Int) = isWidevine(uuid)
    }

    @Implementation
    protected fun native_setup(mediaDrm: Any?, uuid: ByteArray, appPackageName: String?) {
        if (!isWidevine(uuid)) throw UnsupportedSchemeException("unsupported scheme")
    }

    @Implementation
    protected fun openSessionNative(level: Int): ByteArray =
        ByteBuffer.allocate(4).putInt(nextSession.incrementAndGet()).array().also {
            sessions[ByteBuffer.wrap(it.copyOf())] = null
            mine += ByteBuffer.wrap(it.copyOf())
            opened++
        }

    @Implementation
    protected fun closeSessionNative(sessionId: ByteArray) {
        sessions.remove(session(sessionId))
        mine.remove(ByteBuffer.wrap(sessionId))
    }

    @Implementation
    protected fun getKeyRequestNative(
        scope: ByteArray, init: ByteArray?, mimeType: String?, keyType: Int, optionalParameters: HashMap<String, String>?
    ): MediaDrm.KeyRequest = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest::class.java).also {
        val key = sessions[session(scope)]
        ReflectionHelpers.setField(it, "mData", init ?: ByteArray(0))
        ReflectionHelpers.setField(it, "mDefaultUrl", "")
        ReflectionHelpers.setField(
            it, "mRequestType", if (key == null) MediaDrm.KeyRequest.REQUEST_TYPE_INITIAL else MediaDrm.KeyRequest.REQUEST_TYPE_RENEWAL
        )
    }

    /** A streaming license: its key is the session's, and there is no key set id to keep. */
    @Implementation
    fun provideKeyResponse(scope: ByteArray, response: ByteArray): ByteArray {
        sessions[session(scope)] = response.copyOf()
        return ByteArray(0)
    }

    @Implementation
    fun queryKeyStatus(sessionId: ByteArray): HashMap<String, String> = hashMapOf(
        "LicenseType" to "Streaming",
        "PlayAllowed" to if (keyOf(sessionId) != null) "True" else "False"
    )

    @Implementation
    fun requiresSecureDecoder(mime: String, level: Int) = properties["securityLevel"] == "L1"

    @Implementation
    protected fun setPlaybackId(sessionId: ByteArray, playbackId: String) {
        session(sessionId)
    }

    @Implementation
    fun getPropertyString(name: String): String = properties[name] ?: throw IllegalArgumentException("no property $name")

    @Implementation
    fun setPropertyString(name: String, value: String) {
        properties[name] = value
    }

    @Implementation
    protected fun getMetricsNative() = PersistableBundle().apply {
        putLong(MediaDrm.MetricsConstants.OPEN_SESSION_OK_COUNT, opened.toLong())
    }

    @Implementation
    fun native_release() {
        synchronized(mine) { mine.forEach { sessions.remove(it) } }
        mine.clear()
    }
}

/** The device's crypto object of a [DeviceMediaDrm] session (its native side): it stands for an open session. */
@Implements(MediaCrypto::class)
class DeviceMediaCrypto {
    var sessionId = ByteArray(0)
        private set

    @Implementation
    protected fun native_setup(uuid: ByteArray, initData: ByteArray) = setMediaDrmSession(initData)

    @Implementation
    fun setMediaDrmSession(sessionId: ByteArray) {
        runCatching { DeviceMediaDrm.keyOf(sessionId) }.onFailure { throw MediaCryptoException(it.message) }
        this.sessionId = sessionId
    }

    @Implementation
    fun requiresSecureDecoderComponent(mime: String) = false
}

/** The device's decoders (Robolectric's) taking secure input: CENC (AES-CTR) subsamples decrypted with the session's key. */
@Implements(MediaCodec::class)
class DeviceMediaCodec : ShadowMediaCodec() {
    @RealObject
    private lateinit var codec: MediaCodec

    @Implementation
    protected fun native_queueSecureInputBuffer(index: Int, offset: Int, info: MediaCodec.CryptoInfo, presentationTimeUs: Long, flags: Int) {
        val crypto = ReflectionHelpers.getField<MediaCrypto?>(codec, "mCrypto")
            ?: throw MediaCodec.CryptoException(MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED, "no crypto")
        if (info.mode != MediaCodec.CRYPTO_MODE_AES_CTR) {
            throw MediaCodec.CryptoException(MediaCodec.CryptoException.ERROR_UNSUPPORTED_OPERATION, "mode ${info.mode}")
        }
        val key = runCatching { DeviceMediaDrm.keyOf(Shadow.extract<DeviceMediaCrypto>(crypto).sessionId) }
            .getOrElse { throw MediaCodec.CryptoException(MediaCodec.CryptoException.ERROR_SESSION_NOT_OPENED, it.message) }
            ?: throw MediaCodec.CryptoException(MediaCodec.CryptoException.ERROR_NO_KEY, "no key")
        val cipher = Cipher.getInstance("AES/CTR/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(info.iv))
        }
        val buffer = getBuffer(true, index)
        var position = offset
        for (i in 0 until info.numSubSamples) {
            position += info.numBytesOfClearData?.get(i) ?: 0
            val size = info.numBytesOfEncryptedData?.get(i) ?: 0
            if (size == 0) continue
            val data = ByteArray(size).also { buffer.position(position); buffer.get(it) }
            buffer.position(position)
            buffer.put(cipher.update(data))
            position += size
        }
        native_queueInputBuffer(index, offset, position - offset, presentationTimeUs, flags)
    }
}
