/*
 * Defines the exception signalling that content cannot be published.
 */
package com.navercorp.android.fennonia.editor.publish

class NotPublishableException(message: String) : IllegalStateException(message)
