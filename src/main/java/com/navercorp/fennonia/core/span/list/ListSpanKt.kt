/*
 * String values that ListType allows; JvmName sets the Java class name that holds them.
 */
@file:JvmName("ListSpanKt")

package com.navercorp.fennonia.core.span.list

const val BULLET_LIST = "bullet"
const val DECIMAL_LIST = "decimal"
