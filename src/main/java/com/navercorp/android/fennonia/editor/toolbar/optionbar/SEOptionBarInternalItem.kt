package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules

/**
 * 옵션바 버튼 타입 구분을 위해 사용, 옵션바 내에서 사용 용도
 */
internal interface SEOptionBarInternalItem {
    /**
     * Returns which option bar button kind this item is; used only inside the option bar.
     */
    val itemType: SETextOptionBarItemRules.SETextOptionBarItemType
}
