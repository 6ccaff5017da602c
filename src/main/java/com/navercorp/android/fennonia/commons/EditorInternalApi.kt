package com.navercorp.android.fennonia.commons

/**
 * Marks a member that the editor's own classes use and a host should not call.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class EditorInternalApi
