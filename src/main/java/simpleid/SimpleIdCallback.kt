package simpleid

/**
 * What a saved-id row hands back to its screen: the id chosen for login, or the id to delete
 * (isLoggedIn: the id is the signed-in one, so deleting it also logs it out).
 */
interface SimpleIdCallback {
    fun onSelect(id: String)

    fun onDelete(id: String, isLoggedIn: Boolean)
}
