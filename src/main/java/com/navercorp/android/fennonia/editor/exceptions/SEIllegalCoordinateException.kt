/*
 * Module-internal exception with no message or cause, so its type alone carries the meaning.
 */
package com.navercorp.android.fennonia.editor.exceptions

internal class SEIllegalCoordinateException : Exception()
