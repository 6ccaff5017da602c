/*
 * Declares an open view holder for horizontal line view models that adds nothing to the base
 * holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEHorizontalLineViewModel

open class SEHorizontalLineViewHolder(itemView: View) :
    SEBaseViewHolder<SEHorizontalLineViewModel>(itemView)
