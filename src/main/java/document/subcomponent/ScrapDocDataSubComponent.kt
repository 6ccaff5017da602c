/*
 * A component with no fields whose only behaviour is reporting the type "scrapDocData".
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent

class ScrapDocDataSubComponent : BaseComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "scrapDocData"
    }
}
