/*
 * Binds one chat message into an editable bubble whose name, edit, button and container views are
 * supplied by subclasses. Each bind stores the message and sets the spacing, name, width and text.
 * It then rebuilds the gesture detector and focus listener around the new message. Edits come back
 * through a single text watcher, which writes the text into whichever message is stored and
 * reports the position. Taps, long presses, focus and the action button also report the holder's
 * position to the same listener.
 */
package chat.ui

import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import chat.editor.SelectionListener
import com.navercorp.android.fennonia.commons.extfunc.getAvailableWidth
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.spellcheck.util.showKeyboard
import com.navercorp.android.fennonia.editor.view.SEEditText
import com.navercorp.fennonia.core.utils.replaceMatches
import com.navercorp.android.fennonia.editor.chat.writer.WriterUtils
import ui.resources.ViewUtils

abstract class ChatMessageViewHolder(
    val binding: ViewDataBinding,
    private val listener: SelectionListener
) : RecyclerView.ViewHolder(binding.root) {

    abstract val nameView: TextView
    abstract val editText: SEEditText
    abstract val actionButton: AppCompatImageView
    abstract val container: ViewGroup

    /**
     * Forwards touches to the detector built by the latest bind; before any bind the detector is
     * null, so the touch is not consumed.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        gestureDetector?.onTouchEvent(event) ?: false
    }

    /**
     * The message currently shown; the watcher writes into this field rather than into a captured
     * message.
     */
    private var message: Message? = null
    private var gestureDetector: GestureDetector? = null

    fun bind(message: Message, prev: Message?, writer: Writer) {
        // The text watcher is registered only on the first bind of this holder
        if (this.message == null) {
            // One watcher serves every later bind because it reads the message field, and adding
            // one per bind would stack watchers.
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // A null Editable becomes an empty string through orEmpty; nothing is written
                    // while no message is stored.
                    this@ChatMessageViewHolder.message?.text = (
                        s?.replaceMatches(
                            "\n", ""
                        )?.toString().orEmpty()
                    )
                    listener.onIndexPressed(bindingAdapterPosition)
                }
            })
        }
        this.message = message

        // Consecutive messages by the same writer name get 10; the first message (prev null) or a
        // change of writer gets 0.
        ViewUtils.setSpacing(
            binding.root,
            if (writer.name == prev?.writer?.name) 10 else 0
        )

        nameView.text = WriterUtils.getNameForPreview(writer.name)
        editText.apply {
            setTag(R.id.se_chateditor_message_id, message.id)
            // A bubble may take 71% of the available width, e.g. 1000 px gives 710.
            maxWidth = (itemView.context.getAvailableWidth() * 0.71).toInt()
            // The watcher is already attached, so this runs afterTextChanged, which writes the
            // text into the new message and calls onIndexPressed.
            setText(message.text)
            gestureDetector =
                android.view.GestureDetector(context,
                    object : GestureDetector.SimpleOnGestureListener() {

                        // Returning true makes the touch listener consume the up event, so the
                        // edit text does not receive it.
                        override fun onSingleTapUp(e: MotionEvent): Boolean {
                            return listener.isIndexEnabled(bindingAdapterPosition)
                        }

                        override fun onLongPress(e: MotionEvent) {
                            listener.onIndexChanged(bindingAdapterPosition)
                        }
                    })
            setOnTouchListener(touchListener)
            onFocusChangeListener =
                View.OnFocusChangeListener { view, hasFocus ->
                    if (hasFocus && view.getTag(R.id.se_chateditor_message_id).toString() == message.id) {
                        (view as EditText).showKeyboard()
                        listener.onIndexScrolled(layoutPosition)
                    }
                }
        }

        actionButton.setOnClickListener {
            this.listener.onIndexReleased(bindingAdapterPosition)
        }
    }
}
