/*
 * Lets a holder carry an editor key, which may be null.
 */
package com.navercorp.android.fennonia.commons

interface EditorKeyHolder {
    var editorKey: EditorKey?
}
