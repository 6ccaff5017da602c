/*
 * Declares an open, generic view holder for audio view models that adds nothing to the base
 * holder.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEAudioViewModel

open class SEAudioViewHolder<T : SEAudioViewModel>(itemView: View) :
    SEBaseViewHolder<T>(itemView)
