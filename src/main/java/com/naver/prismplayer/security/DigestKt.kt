package com.naver.prismplayer.security

import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID

/**
 * @return MD5 digest of file
 */
fun File.md5OfFile(): String =
    FileInputStream(this)
        .let { if (it is BufferedInputStream) it else BufferedInputStream(it, 8192) }
        .use { it.md5Hex() }

/**
 * @return MD5 digest of stream's content
 */
fun InputStream.md5Hex(): String =
    MessageDigest.getInstance("MD5").let { md5 ->
        val buff = ByteArray(8192)
        var bytesRead = read(buff)
        // read returns -1 at end of stream, and any count that is not positive ends the loop.
        while (bytesRead > 0) {
            md5.update(buff, 0, bytesRead)
            bytesRead = read(buff)
        }
        // BigInteger(1, ...) reads the digest as unsigned, and %032x pads to 32 hex digits, so a
        // digest starting 0x0a prints "0a…" rather than "a…".
        val md5Value = md5.digest()
        "%032x".format(Locale.US, BigInteger(1, md5Value))
    }

/**
 * @return MD5 digest of the string's UTF-8 bytes
 */
fun String.md5OfString(): String =
    toByteArray()
        .let { ByteArrayInputStream(it) }
        .use { it.md5Hex() }


/**
 *  Returns a type 3 (name based) UUID based on the string's UTF-8 bytes.
 */
fun String.toNameUuid(): UUID =
    toByteArray().let { UUID.nameUUIDFromBytes(it) }
