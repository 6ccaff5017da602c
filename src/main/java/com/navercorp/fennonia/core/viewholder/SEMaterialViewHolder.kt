/*
 * Binds SEMaterialViewModel items using only base holder behavior, open to subclasses.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEMaterialViewModel

open class SEMaterialViewHolder<T : SEMaterialViewModel>(itemView: View) : SEBaseViewHolder<T>(itemView)
