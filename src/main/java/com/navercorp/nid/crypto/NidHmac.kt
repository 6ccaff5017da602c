package com.navercorp.nid.crypto

/**
 * Receiver of the login request signatures (com.navercorp.nid.login.crypto.loginHmacSignature and
 * loginHmacSignatureWithoutUrlEncoder), which the login module adds to it.
 */
object NidHmac
