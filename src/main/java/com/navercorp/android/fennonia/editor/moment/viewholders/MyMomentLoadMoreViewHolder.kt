/*
 * Shows the load-more row and uses the moment it is bound as the signal to fetch the next page.
 */
package com.navercorp.android.fennonia.editor.moment.viewholders

import android.view.ViewGroup

import com.navercorp.android.fennonia.editor.moment.MyMomentLoadMore
import com.navercorp.android.fennonia.editor.moment.MyMomentViewModel

internal class MyMomentLoadMoreViewHolder(
    parent: ViewGroup,
    viewType: Int,
    viewModel: MyMomentViewModel,
) : BaseMyMomentViewHolder<MyMomentLoadMore>(parent, viewType, viewModel) {

    /**
     * Every bind makes this call again, including a rebind after the row scrolls out of view and
     * back.
     */
    override fun onBind(data: MyMomentLoadMore) {
        // Binding the load-more item requests the next page
        viewModel.fetchMyMomentsNextPage()
    }
}
