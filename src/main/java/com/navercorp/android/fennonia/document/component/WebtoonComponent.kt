package com.navercorp.android.fennonia.document.component

import android.content.Context
import com.navercorp.android.fennonia.commons.util.ImageContainer
import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.base.GsonFactory
import com.navercorp.android.fennonia.document.component.base.UploadableComponent
import com.navercorp.android.fennonia.document.component.sub.MediaMetaSubComponent

class WebtoonComponent : Component(), UploadableComponent, ImageContainer {

    companion object {
        const val CTYPE = "webtoon"
        const val VERTICAL = "vertical"
        const val HORIZONTAL = "horizontal"
        const val RTL = "rtl"
        const val LTR = "ltr"
        /**
         * Reads through gsonWithHiddenFields, the same hidden-field path that toJson writes with.
         */
        fun fromJson(json: String, gsonFactory: GsonFactory): WebtoonComponent {
            return gsonFactory.gsonWithHiddenFields.n(json, WebtoonComponent::class.java)
        }

        fun toJson(component: WebtoonComponent, gsonFactory: GsonFactory): String {
            return component.toJsonWithHiddenFields(gsonFactory).N().toString()
        }
    }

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
        // Any failed image rejects the whole webtoon. Otherwise every image must be valid on its
        // own, and an empty list counts as valid.
        if (getUploadFailed()) return false
        images.forEach {
            if (!it.checkUploadValid(context)) return false
        }
        return true
    }

    override fun checkUploaded(): Boolean {
        // True only when no image reports itself not uploaded; an empty image list counts as
        // uploaded.
        return images.any { !it.checkUploaded() }.not()
    }

    override fun getImageCount(): Int {
        // Sums each image's own count rather than using images.size.
        return images.sumOf { it.getImageCount() }
    }

    override fun getImageFileSizes(): MutableList<Long> {
        val result = mutableListOf<Long>()
        images.forEach { result.addAll(it.getImageFileSizes()) }
        return result
    }

    override fun getUploadComponent(): List<Component> {
        // The images are the upload units; this component itself is not in the list.
        return images
    }

    override fun getUploadFailed(): Boolean {
        val list: List<Component> = getUploadComponent()
        for (component in list) {
            // True as soon as any image has failed; false for an empty list.
            if (component is UploadableComponent && UploadableComponent::class.java.cast(component).getUploadFailed()) {
                return true
            }
        }
        return false
    }

    /**
     * Calls are ignored. To change what getUploadFailed returns, set the flag on the images.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun setUploadFailed(value: Boolean) {
        // 업로드 실패 여부는 하위 이미지 컴포넌트로부터 계산된다
    }

    override fun getCtype(): String {
        return CTYPE
    }

}
