package accordionaction

import com.navercorp.fennonia.core.viewmodel.ExpandableViewModel

/**
 * Asks to open (value true) or close an accordion; posted by the accordion's toggle, handled by
 * the editor's accordion spec.
 */
class AccordionExpandEvent(
    val target: ExpandableViewModel,
    val value: Boolean,
)
