/*
 * Shows chat messages in a RecyclerView list with two row layouts, chosen by whether each
 * message's writer is the owner. Both layouts get the same two listeners on bind. Pressing enter
 * in a row's EditText finds the message by an id tag on that view, strips newlines from the text,
 * writes the result to both the view and the message, then hides the keyboard and drops focus.
 * Reaching the length limit logs a click code and shows a toast with the limit. Row actions go to
 * the SelectionListener handed to each holder.
 */
package chat.editor

import androidx.recyclerview.widget.ListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener
import chat.ui.ChatMessageViewHolder
import chat.ui.NotOwnerMessageViewHolder
import chat.ui.OwnerMessageViewHolder
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.R as EditorResources
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerBinding
import com.navercorp.android.fennonia.editor.databinding.SeChateditorMessageItemOwnerNotBinding
import com.navercorp.android.fennonia.editor.spellcheck.util.hideKeyboard
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.fennonia.core.utils.replaceMatches
import editor.clickcode.ClickCodes

class ChatMessageAdapter(private val actions: SelectionListener) :
    ListAdapter<Message, ChatMessageViewHolder>(Message.diffCallback) {

    /**
     * Owner rows get type 1 and all others type 2. onCreateViewHolder picks the binding by this
     * type, and onBindViewHolder casts holder.binding by the same owner test, so the two must stay
     * in agreement.
     */
    override fun getItemViewType(position: Int): Int {
        val message = currentList[position]
        return if (message.writer.owner) {
            VIEW_TYPE_OWNER
        } else {
            VIEW_TYPE_NOT_OWNER
        }
    }

    private val textChangeListener = OnInputEnterListener { text, _, _ ->
        handleTextChanged(text)
    }

    private fun handleTextChanged(text: EditText) {
        // If the tag matches no message in the current list, the method returns without touching
        // the text or the focus.
        val messageId = text.getTag(EditorResources.id.se_chateditor_message_id).toString()
        val currentMessage = currentList.find { it.id == messageId } ?: return
        // indexOf returns the first equal element's index, and resetMessageText then looks the
        // message up again by that position.
        val position = currentList.indexOf(currentMessage)

        resetMessageText(text, position)

        releaseFocus(text)
    }

    fun releaseFocus(text: EditText) {
        text.hideKeyboard()

        text.clearFocus()
    }

    private val maxLengthListener = OnReachMaxLengthListener { editText, maxLength, _ ->
        val context = editText.context
        ClickCodes.sendClickLog("rlct.inputlimit")
        ToastUtils.showMessageWithStyle(
            context,
            context.getString(CommonResources.string.se_chateditor_max_text_count, maxLength)
        )
    }

    override fun onBindViewHolder(
        holder: ChatMessageViewHolder,
        position: Int
    ) {
        val message = currentList[position]
        val writer = message.writer
        // This is null for the first row, since position 0 asks for getOrNull(-1). The holder
        // receives it as prev.
        val previousMessageOrNull = currentList.getOrNull(position - 1)

        if (writer.owner) {
            with(holder.binding as SeChateditorMessageItemOwnerBinding) {
                setOnInputEnterListener(textChangeListener)
                setOnReachMaxLengthListener(maxLengthListener)
                holder.bind(
                    message = message,
                    prev = previousMessageOrNull,
                    writer = writer
                )
            }
        } else {
            with(holder.binding as SeChateditorMessageItemOwnerNotBinding) {
                setOnInputEnterListener(textChangeListener)
                setOnReachMaxLengthListener(maxLengthListener)
                holder.bind(
                    message = message,
                    prev = previousMessageOrNull,
                    writer = writer
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChatMessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == VIEW_TYPE_OWNER) {
            OwnerMessageViewHolder(
                binding = SeChateditorMessageItemOwnerBinding.inflate(inflater, parent, false),
                actions = actions
            )
        } else {
            NotOwnerMessageViewHolder(
                binding = SeChateditorMessageItemOwnerNotBinding.inflate(inflater, parent, false),
                actions = actions
            )
        }
    }

    override fun onViewRecycled(holder: ChatMessageViewHolder) {
        super.onViewRecycled(holder)
        // The action button is hidden whenever a row is recycled, so a reused holder does not keep
        // a visible button from its previous message.
        holder.actionButton.setVisibility(View.GONE)
    }

    fun resetMessageText(
        text: EditText?,
        position: Int
    ) {
        // An out-of-range position does nothing. Each "\n" match is replaced with nothing, so
        // "hi\nthere" is stored as "hithere", and blank text becomes "". With a null EditText the
        // message text is still set to "".
        currentList.getOrNull(position)?.let { message ->
            val resetText = text?.text?.replaceMatches("\n", "")?.toString().orEmpty().ifBlank { "" }
            text?.setText(resetText)

            // The message is changed in place rather than replaced, and no new list is submitted
            // here.
            message.text = resetText
        }
    }

    companion object {
        const val VIEW_TYPE_OWNER = 1
        const val VIEW_TYPE_NOT_OWNER = 2
    }
}
