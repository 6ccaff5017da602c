package com.navercorp.android.fennonia.editor

/**
 * Represents a service interface designed to provide functionality built around
 * a RecyclerView component for document navigation and interaction. This interface
 * extends the base [SEService] interface by introducing specialized methods for
 * handling recycler-view-based document views and adapters.
 */
interface SERecyclerViewBasedService : SEService {
    /**
     * Adds an item decorator to the document view.
     */
    fun addItemDecorator()

    /**
     * Sets up the item touch helper for the document view.
     */
    fun setDocumentItemTouchHelper()

    /**
     * Retrieves the adapter associated with the document view.
     *
     * @return The [SEEditorDocumentAdapter] that provides data representation
     * for the document view.
     */
    val documentAdapter: SEEditorDocumentAdapter

    /**
     * Retrieves the view that displays the document contents.
     *
     * @return The `SEEditorDocumentView` that displays the document.
     */
    val documentView: SEEditorDocumentView
}
