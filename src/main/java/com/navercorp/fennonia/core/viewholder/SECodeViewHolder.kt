/*
 * Declares an open view holder for code view models that adds nothing to the base holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SECodeViewModel

open class SECodeViewHolder(itemView: View) :
    SEBaseViewHolder<SECodeViewModel>(itemView)
