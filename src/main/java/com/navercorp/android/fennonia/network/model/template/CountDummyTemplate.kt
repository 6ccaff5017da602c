/*
 * A Template that carries only a count, with number 0 and an empty title and thumbnail.
 */
package com.navercorp.android.fennonia.network.model.template

data class CountDummyTemplate(val count: Int): Template {
    override var templateNo: Long = 0
        private set
    override val title: String = ""
    override val thumbnailUrl: String = ""
}
