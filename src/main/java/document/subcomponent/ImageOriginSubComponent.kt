package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * Subcomponent model for the `imageOrigin` component type.
 *
 * The `imageOrigin` component contains metadata about where an image originated from.
 */
data class ImageOriginSubComponent(

    /**
     * Specifies the origin source of the image.
     * Defaults to `"local"`.
     */
    @FieldMapping(name = "srcFrom", required = true)
    var srcFrom: String = "local",

    /**
     * Optional identifier of the external resource the image originated from.
     */
    @FieldMapping(name = "externalId", required = false)
    var externalId: String? = null,


): BaseComponent(){
    /**
     * CTYPE is a compile-time constant, so the type name can be referenced without an instance.
     */
    companion object {
        const val CTYPE = "imageOrigin"
    }
    /**
     * Returns the same constant for every instance, independent of srcFrom or externalId.
     */
    override fun getCtype() :String{
        return CTYPE
    }
}
