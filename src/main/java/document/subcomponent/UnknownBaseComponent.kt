package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent

/**
 * Subcomponent of a type that Document.NodeRegistry does not know; the original type stays in
 * componentType and its fields in the undefined fields.
 */
class UnknownBaseComponent : BaseComponent() {

    override fun getCtype(): String = "unknown"
}
