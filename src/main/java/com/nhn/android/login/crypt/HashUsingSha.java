/*
 * Turns a string into the lower-case hex of its SHA-256 digest.
 */
package com.nhn.android.login.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes an id for the shared accounts' data: SHA-256, in lower-case hex.
 */
public class HashUsingSha {
    /**
     * A null text is hashed as "null". Each byte becomes exactly two hex digits (-1 becomes "ff"),
     * giving 64 characters, or "" if SHA-256 is unavailable.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
