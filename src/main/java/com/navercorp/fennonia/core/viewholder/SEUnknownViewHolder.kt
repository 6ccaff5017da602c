/*
 * An abstract view holder for unknown models, whose behaviour comes entirely from subclasses.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEUnknownViewModel

abstract class SEUnknownViewHolder(itemView: View) : SEBaseViewHolder<SEUnknownViewModel>(itemView)
