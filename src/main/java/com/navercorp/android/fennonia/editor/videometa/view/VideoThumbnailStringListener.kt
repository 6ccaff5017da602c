/*
 * Holds a file-private no-op lambda that accepts a String and ignores it.
 */
package com.navercorp.android.fennonia.editor.videometa.view

private val VideoThumbnailStringListener = { _: String -> }
