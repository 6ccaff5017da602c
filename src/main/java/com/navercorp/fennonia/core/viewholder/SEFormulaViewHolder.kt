/*
 * Declares an open view holder for formula view models that adds nothing to the base holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEFormulaViewModel

open class SEFormulaViewHolder(itemView: View) :
    SEBaseViewHolder<SEFormulaViewModel>(itemView)
