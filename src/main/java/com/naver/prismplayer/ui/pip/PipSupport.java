/*
 * Empty final class with no members and no behavior.
 */
package com.naver.prismplayer.ui.pip;

public final class PipSupport {

}
