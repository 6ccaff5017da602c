/*
 * Abstract message holder subtype with no added members, grouping the non-owner variants.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.base

import androidx.databinding.ViewDataBinding

abstract class SEChatMessageOwnerNotBaseViewHolder(binding: ViewDataBinding) : SEChatMessageBaseViewHolder(binding)
