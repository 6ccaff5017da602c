/*
 * Callback that takes two values and returns nothing.
 */
package com.naver.prismplayer.utils;

public interface PairConsumer<T, U> {
    void accept(T t, U u);
}
