package app.ui.menu

/**
 * A bottom menu's confirm and cancel actions; the editor screen sends Back to cancel().
 */
interface MenuActionListener {
    fun onConfirm()

    fun cancel()
}
