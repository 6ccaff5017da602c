/*
 * Holds a document title as styled text with an optional subtitle and background, and exposes the
 * background image to the upload flow. The geometry getters read the background image and point,
 * and return 0 when either is absent. Upload state comes from the background image alone: its
 * failure flag, validity and uploaded checks pass through, and a title with no background counts
 * as valid and uploaded.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import android.text.Spannable
import android.text.SpannableString

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import document.subcomponent.BackgroundSubComponent
import schema.annotations.FieldMapping

/**
 * 문서 제목 컴포넌트
 */
class DocumentTitleComponent : SpannableComponent(), UploadableComponent {
    /**
     * The shared identity fields use FieldMapping, while the content fields below use
     * ComponentField; the id is set once, at construction.
     */
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE: String = "documentTitle"
    }

    override fun getCtype(): String = CTYPE

    @ComponentField(name = "title", required = true)
    var title: Spannable = SpannableString("")

    @ComponentField(name = "subTitle", required = false)
    var subTitle: Spannable? = null

    @ComponentField(name = "background", required = false)
    var background: BackgroundSubComponent? = null

    fun hasImageComponent(): Boolean {
        return background?.image != null
    }

    fun isImageRepresentative(): Boolean {
        return background?.image?.represent ?: false
    }

    fun getBackgroundHeight(): Int {
        return background?.image?.height ?: 0
    }

    /**
     * Point values are divided by 100, so an x of 50 becomes 0.5; a missing background or point
     * gives 0.0.
     */
    fun getBackgroundPositionX(): Double {
        return (background?.point?.x ?: 0.0) / 100
    }

    fun getBackgroundPositionY(): Double {
        return (background?.point?.y ?: 0.0) / 100
    }

    fun getBackgroundWidth(): Int {
        return background?.image?.width ?: 0
    }

    /**
     * Empty when there is no background, which makes uploadFailed below false.
     */
    override fun getUploadComponent(): List<Component> =
        background?.let { listOf(it.image) } ?: emptyList()

    override fun checkUploadValid(context: Context): Boolean {
        if (uploadFailed) {
            return false
        }
        return background?.image?.checkUploadValid(context) ?: true
    }

    override fun checkUploaded(): Boolean {
        return background?.image?.checkUploaded() ?: true
    }

    /**
     * Computed from the upload components on each read; assigned values are discarded, so the flag
     * cannot be set or cleared here.
     */
    override var uploadFailed: Boolean
        get() = getUploadComponent().any {
            (it as? UploadableComponent)?.uploadFailed == true
        }
        set(value) {}
}
