package collab

/**
 * Marks a toolbar item whose event the collaborative editor cannot share: the toolbar view model
 * leaves such items out while collaboration is on.
 */
interface ToolbarEventSource
