/*
 * Adapts a MetaComponent into a metadata entry, deriving the entry type from its component type
 * and data from its JSON, and exposing the component's events.
 */
package com.naver.prismplayer.metadata

data class MetaPlatformMetadata(val component: MetaComponent) : MetadataEntry {
    override val type = "com.naver.prismplayer.metadata.${component.componentType}"
    override val data: Any = component.toJson()

    val componentName: String
        get() = component.componentType

    val items
        get() = component.events

    val isEmpty: Boolean
        get() = component.events.isEmpty()
}
