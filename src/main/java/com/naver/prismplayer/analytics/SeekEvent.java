/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.naver.prismplayer.analytics;

public final class SeekEvent {
}
