package accordionevent

import com.navercorp.android.fennonia.editor.accordion.AccordionEditorSpec
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorAccordionViewModel

/**
 * Posted by an accordion's separator: selects the accordion (focus Selected) or hands the focus
 * back to its title; handled by the accordion event handler.
 */
class AccordionFocusEvent(
    val viewModel: SEEditorAccordionViewModel,
    val focus: AccordionEditorSpec.Focus,
)
