/*
 * Reads a broadcast link card's directors, actors and making-year entries from the component once
 * at construction and hands them out through getter functions rather than public properties.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.unescapeHtml
import app.document.component.MaterialComponent

abstract class BroadcastViewModel(
    key: EditorKey,
    component: MaterialComponent,
) : LinkCardViewModel(key, component, "broadcast") {
    /**
     * As with the other fields, the value is HTML-unescaped and the matching label is kept as
     * stored; later changes to the component are not reflected here.
     */
    private val directorsValue = this.component.getInfoValue("directors").unescapeHtml()
    private val directorsLabel = this.component.getInfoLabel("directors")
    private val actorsValue = this.component.getInfoValue("actors").unescapeHtml()
    private val actorsLabel = this.component.getInfoLabel("actors")

    private val makingYearValue = this.component.getInfoValue("makingYear").unescapeHtml()
    private val makingYearLabel = this.component.getInfoLabel("makingYear")

    fun getMakingYearValue() = this.makingYearValue

    fun getMakingYearLabel() = this.makingYearLabel

    fun getDirectorsValue() = this.directorsValue

    fun getDirectorsLabel() = this.directorsLabel

    fun getActorsValue() = this.actorsValue

    fun getActorsLabel() = this.actorsLabel
}
