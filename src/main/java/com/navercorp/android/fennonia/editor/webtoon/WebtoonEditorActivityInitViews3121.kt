/*
 * Click handler for the complete button that calls viewModel.onApplyClick.
 */
package com.navercorp.android.fennonia.editor.webtoon

internal class WebtoonEditorActivityInitViews3121(
    private val viewModel: WebtoonEditorViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onApplyClick()
    }
}
