package ui.values

/**
 * A resource id handed on as a value of its own.
 */
class ResourceValue(val id: Int)
