/*
 * Declares a final class with no fields or methods.
 */
package com.naver.prismplayer.player;

public final class PlayerUtils {
}
