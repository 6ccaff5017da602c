package componentspec

/** A component whose layout the editor's custom specs choose when it enters the document. */
interface LayoutComponent {
    fun setLayout(layout: String)
}

/** A component the editor's custom specs keep track of while it is in the document. */
interface TrackedComponent

/** The layout the specs give every [LayoutComponent], and the components it was given to. */
open class ComponentLayoutSpec(open val layout: String = "default") {
    val components: MutableList<LayoutComponent> = mutableListOf()

    fun register(component: LayoutComponent) {
        components += component
    }
}

/** The [TrackedComponent]s the specs keep track of. */
open class ComponentTrackingSpec {
    val components: MutableList<TrackedComponent> = mutableListOf()

    fun register(component: TrackedComponent) {
        components += component
    }
}
