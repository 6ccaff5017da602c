package custom

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * What a service hands the editor for the custom components it adds: the view model of each such
 * component and the click codes sent when one is selected or deleted. A null provider means no
 * code is sent.
 */
abstract class CustomHandler(
    val selectCodeProvider: ((Component) -> String?)? = null,
    val deleteCodeProvider: ((Component) -> String?)? = null,
) {
    /** The view model of one custom component (the editor's view model factory asks for it). */
    abstract fun createViewModel(key: EditorKey, component: Component): SEBaseViewModel<*>
}
