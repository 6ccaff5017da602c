/*
 * Models an item subcomponent holding an optional label, label name and list of value
 * subcomponents, none marked required, and reports its type through getCtype.
 */
package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

data class ItemSubComponent (

    @FieldMapping(name = "label",required = false)
    var label:String?=null,

    @FieldMapping(name = "labelName",required = false)
    var labelName:String?=null,

    @FieldMapping(name = "values",required = false)
    var values:List<ValueSubComponent>?=null

): BaseComponent(){

    companion object {
        const val CTYPE = "item"
    }
    /**
     * Returns the companion constant, so every instance reports the same type string.
     */
    override fun getCtype() :String{
        return CTYPE
    }

}
