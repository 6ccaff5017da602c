package callbacks

import com.navercorp.fennonia.core.span.SpanValue

/**
 * A view model whose holder edits styled text: the span types its text may hold. The document
 * adapter gives each such model a view type of its own (keyed by the component id).
 */
interface ViewModelCallbacks {
    val spanTypes: Set<Class<out SpanValue<*>>>
}
