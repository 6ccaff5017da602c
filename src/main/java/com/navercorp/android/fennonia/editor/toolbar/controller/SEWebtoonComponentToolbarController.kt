/*
 * Extends the default toolbar with one webtoon edit button, appended after the parent's items. The
 * button is created lazily on the first request and the same instance is reused for every model.
 */
package com.navercorp.android.fennonia.editor.toolbar.controller

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.item.component.SEToolbarWebtoonEditItem
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel

internal class SEWebtoonComponentToolbarController : DefaultToolbarController<SEEditorWebtoonViewModel>() {
    // 웹툰 컴포넌트 편집
    private val editItem by lazy { SEToolbarWebtoonEditItem() }

    override fun getToolbarItems(model: SEEditorWebtoonViewModel): List<SEToolbarBaseItem<ToolbarEvent>> =
        super.getToolbarItems(model) + editItem

}
