/*
 * Marker annotation, kept at runtime, for fields, classes, properties, parameters, functions and
 * getters.
 */
package com.navercorp.android.fennonia.commons

@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ForService
