/*
 * Renders the messages of a chat component as a RecyclerView list. Each message gets a sender-side
 * or other-side bubble layout, and the theme string picks a themed variant of that layout.
 * getItemViewType sorts each message by its owner flag, and onCreateViewHolder turns that type
 * into an inflated view holder for the current theme. onBindViewHolder then fills the holder with
 * the message and the one before it. When component metadata is present, it also applies the
 * "default" layout's name and bubble attributes, using "right" for owner holders and "left"
 * otherwise.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MessageSubComponent
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerCircleBinding
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerDefaultBinding
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotCircleBinding
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotDefaultBinding
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerNotObliqueBinding
import com.navercorp.android.fennonia.editor.databinding.SeCtChatComponentMessageItemOwnerObliqueBinding
import com.navercorp.android.fennonia.editor.stylizer.theme.style.SECustomTheme
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageBaseViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerBaseViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.base.SEChatMessageOwnerNotBaseViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.circle.SECTChatMessageOwnerCircleViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.circle.SECTChatMessageOwnerNotCircleViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.defaultct.SECTChatMessageOwnerDefaultViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.defaultct.SECTChatMessageOwnerNotDefaultViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.oblique.SECTChatMessageOwnerNotObliqueViewHolder
import com.navercorp.android.fennonia.editor.viewholder.chat.item.oblique.SECTChatMessageOwnerObliqueViewHolder
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.getSubAttrs

/**
 * Every count, type and bind call reads messages by index, while theme, componentMeta and
 * editorKey stay fixed for the adapter's life.
 */
class SEChatMessageAdapter(
    private val theme: String,
    private val componentMeta: ComponentMeta?,
    private val editorKey: EditorKey,
    private var messages: List<MessageSubComponent>
) : RecyclerView.Adapter<SEChatMessageBaseViewHolder>() {

    /**
     * These are the only two values getItemViewType returns, so onCreateViewHolder treats anything
     * other than OWNER_MESSAGE as the other-side case.
     */
    companion object {
        private const val OWNER_MESSAGE = 1
        private const val OWNER_MESSAGE_NOT = 2
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (messages[position].owner) {
            OWNER_MESSAGE
        } else {
            OWNER_MESSAGE_NOT
        }
    }

    /**
     * Both holder factories inflate with attachToParent false, since RecyclerView attaches item
     * views itself.
     */
    private fun getOwnerNotViewHolder(parent: ViewGroup): SEChatMessageBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The theme string is compared against each SECustomTheme styleName, and an unrecognised
        // theme falls back to the default layout. A new theme therefore needs a branch here and in
        // getOwnerViewHolder.
        return when (theme) {
            SECustomTheme.DEFAULT.styleName ->
                SECTChatMessageOwnerNotDefaultViewHolder(
                    SeCtChatComponentMessageItemOwnerNotDefaultBinding.inflate(inflater, parent, false)
                )

            SECustomTheme.CIRCLE.styleName ->
                SECTChatMessageOwnerNotCircleViewHolder(
                    SeCtChatComponentMessageItemOwnerNotCircleBinding.inflate(inflater, parent, false)
                )

            SECustomTheme.OBLIQUE.styleName ->
                SECTChatMessageOwnerNotObliqueViewHolder(
                    SeCtChatComponentMessageItemOwnerNotObliqueBinding.inflate(inflater, parent, false)
                )

            else ->
                SECTChatMessageOwnerNotDefaultViewHolder(
                    SeCtChatComponentMessageItemOwnerNotDefaultBinding.inflate(inflater, parent, false)
                )
        }
    }

    /**
     * Mirrors getOwnerNotViewHolder, using the owner-side bindings and holders.
     */
    private fun getOwnerViewHolder(parent: ViewGroup): SEChatMessageBaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (theme) {
            SECustomTheme.DEFAULT.styleName ->
                SECTChatMessageOwnerDefaultViewHolder(
                    SeCtChatComponentMessageItemOwnerDefaultBinding.inflate(inflater, parent, false)
                )

            SECustomTheme.CIRCLE.styleName ->
                SECTChatMessageOwnerCircleViewHolder(
                    SeCtChatComponentMessageItemOwnerCircleBinding.inflate(inflater, parent, false)
                )

            SECustomTheme.OBLIQUE.styleName ->
                SECTChatMessageOwnerObliqueViewHolder(
                    SeCtChatComponentMessageItemOwnerObliqueBinding.inflate(inflater, parent, false)
                )

            else ->
                SECTChatMessageOwnerDefaultViewHolder(
                    SeCtChatComponentMessageItemOwnerDefaultBinding.inflate(inflater, parent, false)
                )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SEChatMessageBaseViewHolder {
        return if (viewType == OWNER_MESSAGE) {
            getOwnerViewHolder(parent)
        } else {
            getOwnerNotViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: SEChatMessageBaseViewHolder, position: Int) {
        // The previous message lets the holder see its neighbour, and getOrNull passes null at
        // position 0 instead of throwing.
        holder.bind(messages[position], position, messages.getOrNull(position - 1))
        if (componentMeta != null) {
            // Attributes come only from the "default" layout entry. A missing entry leaves layouts
            // null, and those null attributes are still passed to applyNameTheme and
            // applyBubbleTheme.
            val layouts = componentMeta.layouts["default"] as Map<String, Map<String, Any>>?
            val nameThemeAttrs = layouts?.getSubAttrs("name")
            holder.applyNameTheme(editorKey, nameThemeAttrs)

            val bubbleThemeAttrs = layouts?.getSubAttrs("bubble")
            // Only a Double radius is used, so 8.0 becomes 8f below. A missing radius, or one of
            // any other type, falls back to 0 and gives 0f.
            val radius = (bubbleThemeAttrs?.get("radius") as? Double) ?: 0

            // A holder that extends neither owner base class still gets the name theme but no
            // bubble theme.
            if (holder is SEChatMessageOwnerBaseViewHolder) {
                holder.applyBubbleTheme(editorKey, bubbleThemeAttrs?.getSubAttrs("right"), radius.toFloat())
            } else if (holder is SEChatMessageOwnerNotBaseViewHolder) {
                holder.applyBubbleTheme(editorKey, bubbleThemeAttrs?.getSubAttrs("left"), radius.toFloat())
            }
        }
    }
}
