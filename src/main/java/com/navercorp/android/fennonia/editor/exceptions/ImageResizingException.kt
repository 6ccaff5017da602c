/*
 * Exception whose message is the image path, followed by the reason in parentheses when one is
 * given.
 */
package com.navercorp.android.fennonia.editor.exceptions

class ImageResizingException(
    path: String,
    reason: String?
) : Exception(path + if (reason != null) " ($reason)" else "")
