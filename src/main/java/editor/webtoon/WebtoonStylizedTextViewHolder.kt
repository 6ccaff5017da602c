package editor.webtoon

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextColor
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonComponentItem
import com.navercorp.fennonia.core.viewholder.webtoon.SEWebtoonComponentItemViewHolder
import com.navercorp.fennonia.core.viewmodel.WebtoonRulesViewModel

/**
 * A webtoon image row whose placeholder shows the title, in the theme's placeholder text style
 * (font colour, its alpha and a static size; an attribute left out keeps the view's own).
 */
class WebtoonStylizedTextViewHolder(
    enabled: Boolean,
    val title: String,
    private val textStylizer: MetaAttrs?,
    parent: ViewGroup,
) : SEWebtoonComponentItemViewHolder(enabled, parent) {

    override fun bind(item: SEWebtoonComponentItem, imageKeySuffix: String?, rules: WebtoonRulesViewModel) {
        super.bind(item, imageKeySuffix, rules)
        val container = binding.placeholderContainer
        val textView = container.getChildAt(0) as? TextView
            ?: TextView(container.context).also { container.addView(it) }
        textView.text = title
        val stylizer = textStylizer ?: return
        stylizer["fontSizeStatic"]?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it.toFloat()) }
        applyTextColor(stylizer["fontColorAlpha"]?.toFloat(), stylizer["fontColor"]) { textView.setTextColor(it) }
    }
}
