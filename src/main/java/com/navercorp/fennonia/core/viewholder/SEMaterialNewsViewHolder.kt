/*
 * Binds SEMaterialNewsViewModel items with only the base holder behavior, open to subclasses.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEMaterialNewsViewModel

open class SEMaterialNewsViewHolder<T : SEMaterialNewsViewModel>(itemView: View) : SEBaseViewHolder<T>(itemView)
