/*
 * Editor schedule view holder whose only change is to take the base class's container from this
 * layout, or null when the layout has none.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.viewholder.SEScheduleViewHolder

open class SEEditorScheduleViewHolder(
    itemView: View
) : SEScheduleViewHolder(itemView) {
    override val container: View? = itemView.findViewById(R.id.container)
}
