package app.crypto

import android.content.Context

/**
 * The login server's RSA public key as stored: its name and the exponent (e) and modulus (n) in
 * hex, which encrypt the password of an id/password login.
 */
class RsaKey(val context: Context, val keyName: String?, val eValue: String?, val nValue: String?)
