/*
 * Checks and normalizes strings: fallbacks for null or empty values, case-insensitive lookups in
 * the key lists of ReservedKeys, whole-string regex checks for names and identifiers, and an MD5
 * hex digest. Every member is static for Java callers, and the only state is two pattern strings.
 */
package nelo.util

import android.text.TextUtils
import fd.ReservedKeys
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

object StringUtil {

    /**
     * Must start with a letter, then any letters, digits, "_" or "-". "a1-b" passes and "1a"
     * fails.
     */
    const val letterStartPattern = "[a-zA-Z]+[a-zA-Z0-9_-]*"
    /**
     * May start with a letter, digit or "_", and may then also use "-" and ".". "_v1.2-x" passes
     * and ".a" fails.
     */
    const val identifierPattern = "^[a-zA-Z0-9_]+[a-zA-Z0-9-_.]*$"

    @JvmStatic
    fun toStringOrDefault(obj: Any?, defaultReturn: String): String {
        // An object whose toString is empty also gets the default.
        return if (obj != null) nonEmptyOrDefault(obj.toString(), defaultReturn) else defaultReturn
    }

    @JvmStatic
    fun nonEmptyOrDefault(s: String?, defaultReturn: String): String {
        return if (TextUtils.isEmpty(s)) defaultReturn else s!!
    }

    @JvmStatic
    fun isReservedKey(key: String): Boolean {
        for (reservedKey in ReservedKeys.reservedKeys) if (key.equals(reservedKey, true)) return true
        for (reservedKey in ReservedKeys.reservedKeysExtra) if (key.equals(reservedKey, true)) return true
        return false
    }

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(str: CharSequence?): Boolean {
        return !isEmpty(str)
    }

    @JvmStatic
    fun isInternalKey(key: String): Boolean {
        for (reservedKey in ReservedKeys.reservedKeys) {
            if (key.equals(reservedKey, true)) {
                return true
            }
        }
        for (reservedKey in ReservedKeys.internalKeys) if (key.equals(reservedKey, true)) return true
        return false
    }


    @JvmStatic
    fun isValidName(input: String?): Boolean {
        // matches() requires the whole input to fit the pattern, which is compiled again on every
        // call.
        return if (android.text.TextUtils.isEmpty(input)) false
        else Pattern.compile(letterStartPattern).matcher(input!!).matches()
    }
    @JvmStatic
    fun isValidIdentifier(input: String?): Boolean {
        // An empty string fails, because the first character class needs at least one character.
        return if (input == null) false
            else Pattern.compile(identifierPattern).matcher(input).matches()
    }

    @JvmStatic
    fun md5Hash(text: String): String {
        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            // Kotlin's toByteArray encodes as UTF-8 by default.
            messageDigest.update(text.toByteArray())
            val digest = messageDigest.digest()
            val hexString = StringBuilder()
            for (b in digest) {
                // Masking with 0xff keeps negative bytes from sign-extending. A one-digit result
                // is padded, so 0x0A becomes "0a", and the digest always yields 32 hex characters.
                val hex = Integer.toHexString(0xff and b.toInt())
                val paddedHex = StringBuilder(hex)
                while (paddedHex.length < 2) paddedHex.insert(0, "0")
                hexString.append(paddedHex)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }
}
