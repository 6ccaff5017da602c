/*
 * Declares a functional mapping from a key to a value.
 */
package com.naver.exoplayer.upstream;

@FunctionalInterface
public interface ValueMapper<K, V> {
    V map(K k);
}
