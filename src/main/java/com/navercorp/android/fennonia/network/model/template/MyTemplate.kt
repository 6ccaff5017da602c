/*
 * A Template with its add time kept as epoch milliseconds.
 */
package com.navercorp.android.fennonia.network.model.template

import java.text.SimpleDateFormat

data class MyTemplate(
    override val templateNo: Long,
    override val title: String,
    override val thumbnailUrl: String,
    val addDate: Long
): Template {
    /**
     * Builds a new formatter on each read, so it uses the current default time zone and locale.
     */
    val addDateString: String get() = SimpleDateFormat("yyyy.MM.dd. HH:mm").format(addDate)
}
