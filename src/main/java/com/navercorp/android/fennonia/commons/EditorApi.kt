package com.navercorp.android.fennonia.commons

/**
 * Marks a member of the editor that a host may call.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class EditorApi
