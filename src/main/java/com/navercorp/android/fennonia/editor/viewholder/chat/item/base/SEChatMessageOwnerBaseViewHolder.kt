/*
 * Abstract message holder subtype with no added members, grouping the owner variants.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.base

import androidx.databinding.ViewDataBinding

abstract class SEChatMessageOwnerBaseViewHolder(binding: ViewDataBinding) : SEChatMessageBaseViewHolder(binding)
