package custom

/**
 * An item a service adds to the editor through SEEditorCustomSpecs.Builder.addCustomItem. The specs
 * keep the items in the order they were added (SEEditorCustomSpecs.customItems).
 */
interface CustomItem
