/*
 * Declares how drag handling is attached to the editor's document list, started for a view holder,
 * and told that an Enter animation has ended.
 */
package com.navercorp.android.fennonia.editor.view

import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.fennonia.core.viewholder.BaseViewHolder

interface SEBaseItemTouchHelper {
    fun attachToRecyclerView(recyclerView: SEEditorDocumentView)
    fun startDrag(selectedViewHolder: BaseViewHolder<*>)

    /**
     * Enter 로부터 컴포넌트가 추가되는 애니메이션의 끝임을 받음
     */
    fun onEnterAnimationEnd()
}
