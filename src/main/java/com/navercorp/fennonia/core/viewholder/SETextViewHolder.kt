/*
 * A view holder bound to section title models that adds nothing to its base.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SESectionTitleViewModel

open class SETextViewHolder(itemView: View) : SEBaseViewHolder<SESectionTitleViewModel>(itemView)
