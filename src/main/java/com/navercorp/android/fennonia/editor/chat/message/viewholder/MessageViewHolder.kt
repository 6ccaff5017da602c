/*
 * A base RecyclerView holder for chat message rows, shared by the owner and not-owner layouts,
 * which supply their views through four abstract properties. bind fills those views from a message
 * and its writer and sets the row's top spacing by comparing writer names with the previous
 * message. It also installs a gesture detector on the content view that reports long presses by
 * adapter position. The touch listener forwards events to whichever detector the latest bind
 * created.
 */
package com.navercorp.android.fennonia.editor.chat.message.viewholder

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.GestureDetectorCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.chat.writer.WriterUtils
import com.navercorp.android.fennonia.editor.view.SEEditText
import ui.resources.ViewUtils

abstract class MessageViewHolder(
    val binding: ViewDataBinding,
    private val onMessageLongPressed: (position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var longPressDetector: GestureDetectorCompat? = null

    abstract val name: TextView
    abstract val content: SEEditText
    abstract val deleteBtn: AppCompatImageView
    abstract val messageWrapper: ViewGroup

    fun bind(message: Message, prevMessage: Message?, writer: Writer) {
        // Consecutive messages from the same writer get a top offset of 10
        ViewUtils.setSpacing(binding.root, if (writer.name == prevMessage?.writer?.name) 10 else 0)
        name.text = WriterUtils.getNameForPreview(writer.name)
        // Caps the bubble at 71% of screen width; on a 1080 px screen, 1080 × 0.71 = 766.8, which
        // truncates to 766.
        content.maxWidth = (ScreenUtils.screenSize.widthPixels * 0.71).toInt()
        content.setText(message.text)
        // Recreated on every bind, replacing the detector from this holder's previous item.
        longPressDetector = GestureDetectorCompat(
            content.context,
            object : GestureDetector.SimpleOnGestureListener() {
                // The position is read when the press happens, not at bind time, so a reused or
                // moved row reports where it is now.
                override fun onLongPress(e: MotionEvent) = onMessageLongPressed(bindingAdapterPosition)
            }
        )
        content.setOnTouchListener(onTouchListener)
    }

    /**
     * Returns false before any bind has created a detector, which leaves the touch unconsumed;
     * after that it returns the detector's result.
     */
    private val onTouchListener = View.OnTouchListener { view, event ->
        longPressDetector?.onTouchEvent(event) ?: false
    }
}
