/*
 * A shared predicate that is true only for SEEditorStickerViewModel instances, so null and other
 * values give false.
 */
package com.navercorp.android.fennonia.editor

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel

internal object IsStickerViewModel : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = (it is SEEditorStickerViewModel)
}
