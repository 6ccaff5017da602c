package com.navercorp.android.fennonia.network.model.material

import kotlinx.parcelize.Parcelize

/**
 * A news article of the material search. subId is the press office id and dataId the article id:
 * together they address the article's detail (oid and aid). The list gives the image's link as
 * imageOriginLink; imageUrl is set once the detail has been fetched.
 */
@Parcelize
data class MaterialNews(
    override val materialType: String = TYPE,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    override val title: String = "",
    override val dataId: String = "",
    override val link: String = "",
    val subId: String = "",
    val officeName: String? = null,
    val imageUrl: String? = null,
    val imageOriginLink: String? = null,
    val subcontent: String? = null,
) : MaterialItem {

    /**
     * The fetched image when there is one, else the list's image link.
     */
    override val image: String?
        get() = imageUrl ?: imageOriginLink

    /**
     * The article's summary text, as the material component stores it.
     */
    val subscription: String?
        get() = subcontent

    companion object {
        const val TYPE = "news"
    }
}
