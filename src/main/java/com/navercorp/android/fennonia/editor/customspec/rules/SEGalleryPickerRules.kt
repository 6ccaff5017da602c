/*
 * Builds gallery picker configurations for the editor's toolbar, document title image and webtoon
 * image flows, and starts GalleryPickerActivity with them for a result under the caller's request
 * code. All three configurations use the editor key's config as their API key. The toolbar and
 * webtoon configurations are single instances whose fields are rewritten before each launch.
 * Values set for one launch stay on the object until a later launch overwrites them.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import android.app.Activity
import app.talreto.TalreTo
import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarGalleryEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarDocumentTitleImageEvent
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements

open class SEGalleryPickerRules(
    private val editorKey: EditorKey
) {

    /** 툴바 갤러리 버튼 클릭 시 수행되는 규칙과 선언 */
    open val toolbarGalleryPickerRules: GalleryPickerRules = GalleryPickerRules(
        apiKey = editorKey.config
    )
    open fun getUpdatedToolbarGalleryPickerRules(isReplace: Boolean): GalleryPickerRules {
        // also returns toolbarGalleryPickerRules itself, changed in place. A replace limits it to
        // images, three external pickers and image capture. Any other call restores all external
        // pickers, all camera options and a default loader configuration.
        return toolbarGalleryPickerRules.also {
            if (isReplace) {
                it.externalPickers = setOf(
                    ExternalPicker.MYBOX_PHOTO,
                    ExternalPicker.FACEBOOK,
                    ExternalPicker.INSTAGRAM
                )
                it.cameraOptions = setOf(
                    CameraOption.IMAGE
                )
                it.galleryLoaderConfigurations = GalleryLoaderConfigurations(
                    mediaType = MediaType.IMAGE,
                )
            } else {
                it.externalPickers = ExternalPicker.values().toSet()
                it.cameraOptions = CameraOption.values().toSet()
                it.galleryLoaderConfigurations = GalleryLoaderConfigurations()
            }
        }
    }

    /** 문서 타이틀 이미지 갤러리 버튼 클릭 시 수행되는 규칙과 선언 */
    open val titleGalleryPickerRules: GalleryPickerRules = GalleryPickerRules(
        apiKey = editorKey.config,
        attachableCount = 1,
        externalPickers = setOf(
            ExternalPicker.MYBOX_PHOTO,
            ExternalPicker.FACEBOOK,
            ExternalPicker.INSTAGRAM
        ),
        cameraOptions = setOf(
            CameraOption.IMAGE
        ),
        galleryLoaderConfigurations = GalleryLoaderConfigurations(
            mediaType = MediaType.IMAGE,
        )
    )
    open fun onDocumentTitleGalleryEvent(callingFragment: Fragment, event: SEToolbarDocumentTitleImageEvent) {
        // A fragment with no context opens no picker; the title rules as built here allow a single
        // image attachment.
        callingFragment.context?.let { context ->
            GalleryPickerActivity.startWithPermissions(
                callingFragment,
                GalleryPickerActivity.newIntent(context, editorKey.config, titleGalleryPickerRules),
                event.requestCode
            )
        }
    }


    /**
     * 웹툰 이미지 추가 시 수행되는 규칙과 선언 (GIF 제외)
     */
    open val webtoonGalleryPickerRules: GalleryPickerRules = GalleryPickerRules(
        apiKey = editorKey.config,
        externalPickers = emptySet(),
        cameraOptions = emptySet(),
        imageEditorEnabled = false,
        galleryLoaderConfigurations = GalleryLoaderConfigurations(
            mediaType = MediaType.IMAGE,
            excludeExtensions = TalreTo.setOf(".gif")
        )
    )

    open fun onToolbarGalleryEvent(
        callingFragment: Fragment,
        attachRequirements: MediaAttachRequirements,
        event: SEToolbarGalleryEvent,
    ) {
        // attachableCount and attachRequirements are taken from this event on every launch and are
        // written onto the same shared toolbar instance.
        val rule = getUpdatedToolbarGalleryPickerRules(event.isReplace).apply {
            this.attachableCount = event.attachCount
            // this@apply is needed because the parameter attachRequirements shadows the property
            // of the same name inside apply.
            this@apply.attachRequirements = attachRequirements
        }
        callingFragment.context?.let { context ->
            GalleryPickerActivity.startWithPermissions(
                callingFragment,
                GalleryPickerActivity.newIntent(context, editorKey.config, rule),
                event.requestCode
            )
        }
    }

    open fun onWebtoonAddImageEvent(
        callingActivity: Activity,
        requestCode: Int,
        currentCount: Int,
        maxCount: Int
    ) {
        // The remaining room becomes the attachable count: with maxCount 10 and currentCount 3,
        // the picker allows 7 images. This value is written onto the shared webtoon rules before
        // launch.
        webtoonGalleryPickerRules.attachableCount = maxCount - currentCount
        GalleryPickerActivity.startWithPermissions(
            callingActivity,
            GalleryPickerActivity.newIntent(callingActivity, editorKey.config, webtoonGalleryPickerRules),
            requestCode
        )
    }
}
