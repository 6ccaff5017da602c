/*
 * Exception that carries a nullable message and no cause.
 */
package com.navercorp.android.fennonia.editor.exceptions

class SEInitializationException(msg: String?) : Exception(msg)
