/*
 * Forwards a page position Int to viewModel.updatePage and keeps no other state.
 */
package com.navercorp.android.fennonia.editor.webtoon

internal class WebtoonEditorActivityInitViews2(
    private val viewModel: WebtoonEditorViewModel,
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        viewModel.updatePage(position)
    }
}
