/*
 * Error predicate that is true only for PrismPlayerException and its subclasses.
 */
package com.naver.prismplayer.player

internal object PrismPlayerErrorCheck : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean {
        return it is PrismPlayerException
    }
}
