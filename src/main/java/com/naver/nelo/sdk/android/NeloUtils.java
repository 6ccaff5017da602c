/*
 * A final class with no members, holding neither state nor behavior.
 */
package com.naver.nelo.sdk.android;

public final class NeloUtils {
}
