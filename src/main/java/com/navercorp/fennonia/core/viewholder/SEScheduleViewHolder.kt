/*
 * Binds schedule items and switches the container's shadow background depending on whether the
 * item is expanded. Subclasses opt in by overriding container. When it is null, binding changes
 * nothing here.
 */
package com.navercorp.fennonia.core.viewholder

import android.view.View
import androidx.core.content.ContextCompat
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel

open class SEScheduleViewHolder(itemView: View) : SEBaseViewHolder<SEScheduleViewModel>(itemView) {

    /**
     * `null` 이 아니라면 배경 업데이트됨
     */
    open val container: View? = null

    private fun updateContainerBackground() {
        // The expanded state uses the shadow drawable without side margins.
        val drawableId = if (viewModel.isExpended) {
            R.drawable.se_common_background_shadow_no_side_paddings // 양쪽 여백 제거
        } else {
            R.drawable.se_common_background_shadow
        }
        container?.run {
            background = ContextCompat.getDrawable(context, drawableId)
        }
    }

    override fun onBind(viewModel: SEScheduleViewModel) {
        super.onBind(viewModel)
        // Runs after the base bind on every bind, so recycled holders always get the background
        // for the current state.
        updateContainerBackground()
    }
}
