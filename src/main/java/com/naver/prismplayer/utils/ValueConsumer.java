/*
 * Callback that takes one value and returns nothing.
 */
package com.naver.prismplayer.utils;

public interface ValueConsumer<T> {
    void accept(T t);
}
