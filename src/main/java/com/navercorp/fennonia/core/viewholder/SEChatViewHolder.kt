/*
 * Declares an open view holder for chat view models that adds nothing to the base holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEChatViewModel

open class SEChatViewHolder(itemView: View) :
    SEBaseViewHolder<SEChatViewModel>(itemView)
