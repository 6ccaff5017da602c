/*
 * An x/y pair of doubles typed "point". Both mapped fields are required and default to 0.0, which
 * gives the origin when unset.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class PointSubComponent(
    @FieldMapping(name = "x", required = true)
    var x : Double = 0.0,
    @FieldMapping(name = "y", required = true)
    var y : Double = 0.0
) : BaseComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "point"
    }
}
