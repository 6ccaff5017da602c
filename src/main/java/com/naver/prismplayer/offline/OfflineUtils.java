/*
 * Declares a final class with no fields or methods.
 */
package com.naver.prismplayer.offline;

public final class OfflineUtils {
}
