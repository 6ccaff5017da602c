/*
 * Identifies an edit text by adapter position, optional node id, cursor position and focus flag;
 * @JvmOverloads gives Java callers the shorter constructors.
 */
package app.state

class EditTextTarget @JvmOverloads constructor(
    val adapterPosition: Int,
    val nodeId: String?=null,
    val cursorPosition: Int = -999,
    val changeFocus: Boolean = true,
)
