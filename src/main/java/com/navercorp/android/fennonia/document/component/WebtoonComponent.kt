/*
 * Groups a list of ImageComponent images into one webtoon block, with options for vertical or
 * horizontal viewing. Upload validity, upload state, image count and file sizes are all worked out
 * by walking images. getUploadComponent exposes that list, so uploaders handle each image rather
 * than the webtoon itself. uploadFailed is recomputed from the images on every read and ignores
 * writes, and fromJson and toJson both go through the gsonWithHiddenFields instance.
 */
package com.navercorp.android.fennonia.document.component

import android.content.Context
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import schema.annotations.FieldMapping
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import app.document.component.ImageComponent
import document.subcomponent.MediaMetaSubComponent

class WebtoonComponent : Component(), UploadableComponent, ImageContainer {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()

    companion object {
        const val CTYPE = "webtoon"
        // horizontalDirection is a plain nullable String, so these constants are not enforced by
        // its type.
        const val VERTICAL = "vertical"
        const val HORIZONTAL = "horizontal"
        const val RTL = "rtl"
        const val LTR = "ltr"
        // Uses the same gsonWithHiddenFields instance as toJson, so both directions treat fields
        // alike.
        fun fromJson(json: String, gsonFactory: GsonFactory): WebtoonComponent {
            return gsonFactory.gsonWithHiddenFields.fromJson(json, WebtoonComponent::class.java)
        }

        fun toJson(component: WebtoonComponent, gsonFactory: GsonFactory): String {
            // The component is turned into a JSON tree, read as an object and then rendered as a
            // string.
            return gsonFactory.gsonWithHiddenFields.toJsonTree(component).asJsonObject.toString()
        }
    }

    /**
     * 가로 보기에서 보고 있던 이미지 위치 (스키마에 없는 값: 뷰 홀더의 슬라이더가 쓰고 웹툰 편집 화면이 읽는다)
     */
    @Suppress("PropertyName")
    var _currentImagePosition: Int? = null

    /**
     * Every upload and counting member below walks this list; an empty list counts as valid and
     * uploaded, with zero images and no sizes.
     */
    @ComponentField(name = "images", required = true)
    var images: List<ImageComponent> = listOf()

    /**
     * 배경 색
     */
    @ComponentField(name = "backgroundColor", required = false)
    var backgroundColor: String? = "#ffffff"

    /**
     * horizontal (가로 보기) 버전에서 보여질 이미지의 비율
     */
    @ComponentField(name = "horizontalAspectRatio", required = false)
    var horizontalAspectRatio: String? = null

    /**
     * horizontal (가로 보기) 버전에서 이미지가 배치되는 방향
     */
    @ComponentField(name = "horizontalDirection", required = false)
    var horizontalDirection: String? = null

    /**
     * 파일 정보
     */
    @ComponentField("mediaMeta", required = false)
    var mediaMeta: MediaMetaSubComponent? = null

    /**
     * type 사용자 정의 데이터
     */
    @ComponentField("serviceData", required = false)
    var serviceData: Map<String, Any>? = null

    override fun checkUploadValid(context: Context): Boolean {
        // This reads the derived getter, so one failed image fails the whole webtoon before the
        // per-image checks run.
        if (uploadFailed) return false
        // The forEach lambda is inline, so return false leaves checkUploadValid at the first
        // invalid image.
        images.forEach {
            if (!it.checkUploadValid(context)) return false
        }
        return true
    }

    override fun checkUploaded(): Boolean {
        // Means that every image is uploaded: with three images, one not uploaded, any gives true
        // and the result is false.
        return images.any { !it.checkUploaded() }.not()
    }

    override val imageCount: Int get() {
        // Summed per image: images reporting 1, 1 and 1 give 3.
        return images.sumOf { it.imageCount }
    }

    override val imageFileSizes: MutableList<Long> get() {
        val result = mutableListOf<Long>()
        // A new list is built on each read, joining each image's sizes in list order, so changing
        // it leaves the images untouched.
        images.forEach { result.addAll(it.imageFileSizes) }
        return result
    }

    override fun getUploadComponent(): List<Component> {
        // Returns the images list itself rather than this component.
        return images
    }

    override var uploadFailed: Boolean
        get() {
        val list: List<Component> = getUploadComponent()
        for (component in list) {
            // The first image whose uploadFailed is true makes the getter return true;
            // non-uploadable entries are skipped.
            if (component is UploadableComponent && UploadableComponent::class.java.cast(component).uploadFailed) {
                return true
            }
        }
        return false
    }

        /**
         * Writes are ignored so the value always follows the images; setting true here does not
         * mark the webtoon as failed.
         */
        @Suppress("UNUSED_PARAMETER")
        set(value) {
        // 업로드 실패 여부는 하위 이미지 컴포넌트로부터 계산된다
    }

    override fun getCtype(): String {
        return CTYPE
    }

}
