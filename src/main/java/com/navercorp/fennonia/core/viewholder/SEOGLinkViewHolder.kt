/*
 * Binds SEOGLinkViewModel items with only the base holder behavior.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEOGLinkViewModel

open class SEOGLinkViewHolder<T : SEOGLinkViewModel>(itemView: View) : SEBaseViewHolder<T>(itemView)
