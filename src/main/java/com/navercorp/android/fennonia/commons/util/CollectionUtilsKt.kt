/*
 * Adds any number of elements to a mutable collection in one call.
 */
@file:JvmName("CollectionUtilsKt")

package com.navercorp.android.fennonia.commons.util

fun <T> MutableCollection<T>.addAll(vararg element: T) = addAll(element.toList())
