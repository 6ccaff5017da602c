package custom

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * An item a service adds to the editor through SEEditorCustomSpecs.Builder.addCustomItem. The specs
 * keep the items in the order they were added (SEEditorCustomSpecs.customItems); the view model
 * factory registers each one's ctype, component class, view model and click codes.
 */
interface CustomItem {
    /** The ctype the document names the component by. */
    val name: String
    val componentClass: Class<out Component>
    val factory: (context: Context, editorKey: EditorKey, component: Component) -> SEBaseViewModel<*>
    val logCode: String?
    val logName: String?
}
