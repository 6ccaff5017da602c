/*
 * Sets a text alignment and names the alignment that follows a given one, both held as strings.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

interface SETextAlignableViewModel {
    fun setTextAlignment(alignment: String?)
    fun getNextAlignment(currentAlignment: String?): String
}
