package document.subcomponent

import com.navercorp.android.fennonia.document.component.base.BaseComponent
import schema.annotations.FieldMapping

/**
 * Subcomponent model for the `mediaMeta` media type.
 *
 * The `mediaMeta` component stores metadata related to a media item, such as its title,
 * list of tags and description.
 */
data class MediaMetaSubComponent(

    @FieldMapping(name = "title",required = false)
    var title:String?=null,

    @FieldMapping(name = "tags",required = true)
    var tags:List<String> = listOf(),

    @FieldMapping(name = "description",required = false)
    var description:String?=null

): BaseComponent(){
    /**
     * tags is the only required field. It is non-null with an empty-list default, so every
     * instance supplies a tags value.
     */
    companion object {
        const val CTYPE = "mediaMeta"
    }
    override fun getCtype() :String{
        return CTYPE
    }
}
