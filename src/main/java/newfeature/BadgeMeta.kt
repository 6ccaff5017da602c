package newfeature

/**
 * The new-feature badge a toolbar item shows: the feature and the item it marks; onClick (run when
 * the item is tapped) dismisses it.
 */
data class BadgeMeta(
    val key: String,
    val itemKey: String,
    val onClick: (() -> Unit)? = null,
)
