/*
 * A template item that adds an add time, given as epoch milliseconds, and a formatted text form of
 * it.
 */
package app.paging

import java.text.SimpleDateFormat

data class MyTemplate(
        override val templateNo: Long,
        override val title: String,
        override val thumbnailUrl: String,
        val addDate: Long
) : TemplateItem {

    /**
     * Each read builds a new formatter in the device's default locale and time zone, giving text
     * like 2024.01.31. 14:05.
     */
    val addDateString: String
        get() = SimpleDateFormat("yyyy.MM.dd. HH:mm").format(addDate)

    override fun toString(): String =
            "MyTemplate(templateNo=$templateNo, title=$title, thumbnailUrl=$thumbnailUrl, addDate=$addDate)"
}
