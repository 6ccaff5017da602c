package com.navercorp.android.fennonia.editor.material

/**
 * Pairs a RecyclerView view type with the object shown for it.
 */
interface MaterialListViewModel<T : Any> {
    /**
     * item view type
     */
    val itemViewType: Int

    /**
     * data object
     */
    val data: T
}
