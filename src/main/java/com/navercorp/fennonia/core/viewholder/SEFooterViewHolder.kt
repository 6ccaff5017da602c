/*
 * Declares an open view holder for footer view models that adds nothing to the base holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEFooterViewModel

open class SEFooterViewHolder(itemView: View) :
    SEBaseViewHolder<SEFooterViewModel>(itemView)
