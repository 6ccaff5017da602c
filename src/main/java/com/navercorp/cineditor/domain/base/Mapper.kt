/*
 * Converts values both ways between two types; the All variants convert each element in order.
 */
package com.navercorp.cineditor.domain.base

interface Mapper<From, To> {

    fun map(from: From): To

    fun mapAll(from: Iterable<From>): List<To> {
        return from.map(::map)
    }

    fun reverse(from: To): From

    fun reverseAll(from: Iterable<To>): List<From> {
        return from.map(::reverse)
    }
}
