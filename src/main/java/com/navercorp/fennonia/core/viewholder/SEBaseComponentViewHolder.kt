package com.navercorp.fennonia.core.viewholder

import android.view.View
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * The view holder every document component's holder extends. Binding, touch and focus come from
 * BaseViewHolder; the item animator and the drag helpers tell component holders apart by this type.
 */
open class SEBaseViewHolder<T : SEBaseViewModel<*>>(view: View) : BaseViewHolder<T>(view) {

    /**
     * The view that is lifted while the component is dragged. By default the whole item; a holder
     * with several parts may narrow it to the touched one.
     */
    open val selectedView: View
        get() = itemView
}
