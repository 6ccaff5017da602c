/*
 * Binds SESectionTitleViewModel items with only the base holder behavior.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SESectionTitleViewModel

open class SESectionTitleViewHolder(itemView: View) : SEBaseViewHolder<SESectionTitleViewModel>(itemView)
