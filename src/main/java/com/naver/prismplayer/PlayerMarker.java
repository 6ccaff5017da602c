/*
 * Declares an empty interface that adds no methods to its implementers.
 */
package com.naver.prismplayer;

public interface PlayerMarker {
}
