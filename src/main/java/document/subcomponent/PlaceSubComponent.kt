/*
 * A place typed "place": optional id, name, address, search type, phone and booking link around a
 * position. Only latlng is a required mapping, and it defaults to a zeroed PositionSubComponent.
 */
package document.subcomponent

import androidx.databinding.ObservableBoolean
import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping
import schema.annotations.Ignored
import schema.annotations.Unique2

data class PlaceSubComponent(

    @FieldMapping(name = "placeId", required = false)
    var placeId : String? = null,

    @FieldMapping(name = "name", required = false)
    var name : String? = null,

    @FieldMapping(name = "address", required = false)
    var address : String? = null,

    @FieldMapping(name = "latlng", required = true)
    var latlng : PositionSubComponent = PositionSubComponent(),

    @FieldMapping(name = "searchType", required = false)
    var searchType : String? = null,

    @FieldMapping(name = "tel", required = false)
    var tel : String? = null,

    @FieldMapping(name = "bookingUrl", required = false)
    var bookingUrl : String? = null,
) : BaseComponent() {
    override fun getCtype(): String = CTYPE

    companion object {
        const val CTYPE = "place"
    }

    /**
     * Declared outside the constructor, so the data-class equals, hashCode, copy and toString skip
     * it. It starts false and can be observed through data binding.
     */
    @Ignored
    @Unique2
    val _isSaved = ObservableBoolean(false)
}
