package com.navercorp.android.fennonia.editor.material

/**
 * 전체 개수 헤더뷰 모델
 */
class CountHeaderViewModel(override val data: String = ""): MaterialListViewModel<String> {

    /**
     * Must differ from every other view type in the same list; LoadMoreViewModel uses -3.
     */
    override val itemViewType: Int = -2

}
