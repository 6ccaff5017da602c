/*
 * Text view that shows the current chapter's title, hidden when that title is empty, and refits
 * its width to the text each time the bound context emits a chapter.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import ui.extensions.fitWidthToText

/**
 * 현재 챕터의 타이틀을 노출한다. 타이틀이 비어 있으면 숨긴다.
 */
class ChapterTitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null


    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // Visibility and width are both recomputed on every chapter emission, including emissions
        // with an empty title.
        uiContext.currentChapter.subscribe { chapter ->
            visibility = if (chapter.title.isEmpty()) View.GONE else View.VISIBLE
            this.fitWidthToText(chapter.title)
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
