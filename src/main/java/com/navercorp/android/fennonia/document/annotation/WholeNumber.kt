/*
 * Marker annotation with no parameters, kept at runtime and placed on fields.
 */
package com.navercorp.android.fennonia.document.annotation

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class WholeNumber
