/*
 * Declares the name, optional drawable URI and view label each theme exposes.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.style

interface SETheme {
    val styleName: String
    val styleDrawableUri: String?
    val styleNameForView: String
}
