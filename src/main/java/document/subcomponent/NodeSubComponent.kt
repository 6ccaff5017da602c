/*
 * Sealed base for paragraph nodes: each subtype must supply an id, a nullable style and a nullable
 * link.
 */
package document.subcomponent

import app.document.style.NodeStyle
import com.navercorp.android.fennonia.document.component.base.BaseComponent

sealed class NodeSubComponent : BaseComponent() {

    abstract var id: String

    abstract var style: NodeStyle?

    abstract var link: UrlLinkSubComponent?
}
