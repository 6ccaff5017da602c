/*
 * Binds SEQuotationViewModel items with only the base holder behavior.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEQuotationViewModel

open class SEQuotationViewHolder(itemView: View) : SEBaseViewHolder<SEQuotationViewModel>(itemView)
