/*
 * Click handler for the cancel button that calls viewModel.onCloseClick.
 */
package com.navercorp.android.fennonia.editor.webtoon

internal class WebtoonEditorActivityInitViews3111(
    private val viewModel: WebtoonEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onCloseClick()
    }
}
