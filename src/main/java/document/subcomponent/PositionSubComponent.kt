/*
 * A latitude/longitude pair typed "position". Both fields are required mappings defaulting to 0.0,
 * which PlaceSubComponent uses for its default latlng.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class PositionSubComponent(
    @FieldMapping(name = "latitude", required = true)
    var latitude : Double = 0.0,
    @FieldMapping(name = "longitude", required = true)
    var longitude : Double = 0.0
) : BaseComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "position"
    }
}
