/*
 * Adapter subclass whose only override builds a stylized text view holder for each request,
 * passing it the adapter's enabled flag, the fixed title and the optional stylizer given at
 * construction.
 */
package editor.webtoon

import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonComponentItemViewHolder
import com.navercorp.fennonia.core.viewholder.webtoon.WebtoonComponentAdapter

class WebtoonStylizedTextViewHolderFactory(
    enabled: Boolean,
    viewModel: SEEditorWebtoonViewModel,
    val title: String,
    private val stylizer: MetaAttrs? = null,
) : WebtoonComponentAdapter(enabled, viewModel) {

    /**
     * viewType is ignored, so every view type gets the same holder kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SEWebtoonComponentItemViewHolder {
        return WebtoonStylizedTextViewHolder(
            enabled = enabled,
            title = title,
            textStylizer = stylizer,
            parent = parent,
        )
    }
}
