/*
 * Writes content into the view only when the id or index differs from the pair last recorded in
 * dataHolder, so repeat calls with the same pair keep the user's edits.
 */
package com.navercorp.android.fennonia.editor.videometa.view

import com.navercorp.fennonia.core.view.SELineHeightEditText

/**
 * 기존 텍스트를 덮어쓰지 않도록 보호 / Protects existing text from being overwritten
 */
private class TagTextUpdater(
    private val dataHolder: EditTextBundle,
    private val id: String,
    private val index: Int,
    private val content: String
) : (SELineHeightEditText) -> Unit {
    override fun invoke(view: SELineHeightEditText) {
        if (dataHolder.text != id || dataHolder.lineHeight != index) {
            view.setText(content)
            dataHolder.text = id
            dataHolder.lineHeight = index
        }
    }
}
