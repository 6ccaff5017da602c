package marker

/**
 * Marks a component view model that cannot be edited: a tap on its view runs no action
 * (BaseViewHolder), as for the document footer.
 */
interface ReadOnlyMarker
