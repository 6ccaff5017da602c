/*
 * Abstract base class for MediaLoader implementations that adds no members of its own.
 */
package com.naver.prismplayer;

public abstract class BaseMediaLoader implements MediaLoader {
}
