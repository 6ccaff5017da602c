/*
 * Removes the inclusive range fromIndex..toIndex and returns it in order, e.g. [a,b,c,d] with 1..2
 * returns [b,c].
 */
package com.navercorp.apollo.uisupport.extension

fun <T : Any> MutableList<T>.moveRange(fromIndex: Int, toIndex: Int): List<T> {
    val buffer = mutableListOf<T>()
    if (fromIndex <= toIndex) {
        // Removing from the end keeps lower indices valid, and inserting at 0 restores the
        // original order.
        for (index in toIndex downTo fromIndex) {
            buffer.add(0, removeAt(index))
        }
    }
    return buffer
}
