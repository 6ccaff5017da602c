/*
 * Declares an open, generic view holder for file view models that adds nothing to the base holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEFileViewModel

open class SEFileViewHolder<T : SEFileViewModel>(itemView: View) :
    SEBaseViewHolder<T>(itemView)
