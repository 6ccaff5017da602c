package com.navercorp.android.fennonia.editor.material

/**
 * 자료검색 피드 더보기 항목을 호출하는 뷰타입
 */
class LoadMoreViewModel(override val data: Boolean) : MaterialListViewModel<Boolean> {
    /**
     * Must differ from every other view type in the same list; CountHeaderViewModel uses -2.
     */
    override val itemViewType: Int = -3
}
