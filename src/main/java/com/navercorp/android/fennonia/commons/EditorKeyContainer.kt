/*
 * Marks an object that holds an optional, settable EditorKey.
 */
package com.navercorp.android.fennonia.commons

interface EditorKeyContainer {
    var editorKey: EditorKey?
}
