/*
 * Holds the initial loading row, which only inflates its layout; onBind sets nothing, so binding
 * it again costs nothing.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.ViewGroup

import com.navercorp.android.fennonia.editor.moment.MyMomentInitialLoad
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

internal class MyMomentInitialLoadViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: MyMomentViewModel,
) : BaseMyMomentViewHolder<MyMomentInitialLoad>(parent, viewType, viewModel) {

    override fun onBind(data: MyMomentInitialLoad) {
        // Nothing to bind for the initial loading item
    }
}
