/*
 * Holds a background color value, the annotation class marking its kind, and an optional border.
 */
package com.navercorp.fennonia.core.customspec.rules

import kotlin.reflect.KClass

data class SEDocumentBackgroundAndBorder(
    val backgroundColor: Int,
    val colorType: KClass<out Annotation>,
    val border: SEDocumentBorder? = null
)
