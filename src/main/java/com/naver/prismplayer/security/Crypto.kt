/*
 * Encrypts and decrypts bytes with a cipher whose transformation, key and IV are read from native
 * storage through the PrismPlayer config on first use. Each call builds and initialises a fresh
 * Cipher, so calls share only the cached secret. Failures come back as null instead of an
 * exception. The String and Base64 helpers are thin wrappers around the two byte-level methods.
 */
package com.naver.prismplayer.security

import android.util.Base64
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.isBase64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object Crypto {

  // Native keys 7, 8 and 9 hold the transformation, the key and the IV, in that order.
  val secret: Array<String> by lazy {
    with(PrismPlayer.requireConfig().application) {
      arrayOf(
        NativeSupport.getKey(this, 7),
        NativeSupport.getKey(this, 8),
        NativeSupport.getKey(this, 9)
      )
    }
  }

  val transformation: String by lazy { secret[0] }
  /**
   * Key and IV bytes come from the strings in the platform default charset, and the key length
   * must suit AES or init fails.
   */
  val keySpec: ByteArray by lazy { secret[1].toByteArray() }
  val ivSpec: ByteArray by lazy { secret[2].toByteArray() }

  fun decryptToBytes(value: String): ByteArray? {
    return decryptBytes(value.toByteArray())
  }

  fun decryptBytes(value: ByteArray, offset: Int = 0, length: Int = value.size): ByteArray? {
    // Any failure, including a secret that cannot be loaded, bad padding or a wrong key, turns
    // into null here.
    return runCatching {
      Cipher.getInstance(transformation).run {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(keySpec, "AES"), IvParameterSpec(ivSpec))
        doFinal(value, offset, length)
      }
    }.getOrNull()
  }

  fun decryptBase64ToString(base64: String, flags: Int = Base64.NO_WRAP, force: Boolean = false): String? {
    // force skips this check, and Base64.decode runs outside runCatching, so malformed input can
    // then throw.
    if (!force && !base64.isBase64()) {
      return null
    }
    return decryptBytes(Base64.decode(base64, flags))?.run {
      runCatching { String(this) }.getOrNull()
    }
  }

  fun encryptToBytes(value: String): ByteArray? {
    return encryptBytes(value.toByteArray())
  }

  fun encryptBytes(value: ByteArray): ByteArray? {
    return runCatching {
      Cipher.getInstance(transformation).run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(keySpec, "AES"), IvParameterSpec(ivSpec))
        doFinal(value)
      }
    }.getOrNull()
  }

  fun encryptToBase64(value: String, flags: Int = Base64.NO_WRAP): String? {
    return encryptToBytes(value)?.run {
      Base64.encodeToString(this, flags)
    }
  }
}
