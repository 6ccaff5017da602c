package com.navercorp.android.fennonia.commons

/**
 * Marks a value that a host sets when it creates the editor.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class EditorOption
