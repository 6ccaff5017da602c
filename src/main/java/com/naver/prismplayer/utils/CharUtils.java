/*
 * ASCII letters are checked by code range; digits use Character.isDigit, which also accepts
 * non-ASCII digits.
 */
package com.naver.prismplayer.utils;

public final class CharUtils {

    public static final boolean isAsciiLetter(char c) {
        return !('a' <= c && c < '{') ? 'A' <= c && c < '[' : true;
    }

    public static final boolean isAsciiLetterOrDigit(char c) {
        return isAsciiLetter(c) || Character.isDigit(c);
    }

}
