package com.navercorp.android.fennonia.commons

/**
 * Marks a property that the editor keeps on a model for its own use, outside the document schema.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class PropertyMarker
