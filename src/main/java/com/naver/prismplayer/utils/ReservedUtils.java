/*
 * Empty final class with no members or behavior.
 */
package com.naver.prismplayer.utils;

public final class ReservedUtils {
}
