/*
 * Exception with a required message, held in a property that callers can reassign.
 */
package com.navercorp.android.fennonia.document.exception

class NotRegisteredComponentException(override var message: String) : Exception(message)
