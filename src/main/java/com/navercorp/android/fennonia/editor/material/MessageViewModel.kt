/*
 * Wraps a message string as a list item of view type -4.
 */
package com.navercorp.android.fennonia.editor.material

internal class MessageViewModel(override val data: String) : MaterialListViewModel<String> {
    override val itemViewType = -4
}
