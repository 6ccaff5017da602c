/*
 * An Exception subclass that is built only from a message string.
 */
package com.navercorp.android.fennonia.document.component.base

class NotSupportedVersionException: Exception {
    constructor(message: String): super(message)
}
