/*
 * Holds one web-URL image tag for the web item layout and reads the title, description and
 * thumbnail straight from the tag on each call. Its click listeners start null; the view holder
 * fills in the item, modify and delete listeners before binding.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web

import android.view.View

import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel

class ImageTagWebCategoryViewModel(val tag: MediaTagLinkSubComponent) : SESearchCategoryViewModel() {

    override val layoutRes: Int = R.layout.se_image_tag_web_item

    var itemClick: View.OnClickListener? = null

    var modifyClick: View.OnClickListener? = null

    var deleteClick: View.OnClickListener? = null

    var previewClick: View.OnClickListener? = null

    fun getDescription(): String = tag.description

    fun getThumbnail(): String = tag.thumbnail.src

    fun getTitle(): String = tag.title

}
