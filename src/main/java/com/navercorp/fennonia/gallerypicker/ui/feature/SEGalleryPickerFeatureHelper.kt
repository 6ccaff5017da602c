/*
 * Routes gallery picker feature requests (camera, media editors, GIF, external cloud pickers and
 * grouped images) to feature handlers that are built once, during construction, from the picker
 * parameters. The host Activity or Fragment is kept as the starter and cast to
 * ActivityResultCaller whenever a handler is created. The host's lifecycle is resolved lazily, the
 * first time a handler needs it. Only the photo and video camera handlers are registered in
 * stateHandlers, so save and restore dispatch reaches just those two. Most actions pass through a
 * MediaAttachLimiter check or filter first, and an action whose handler was not enabled by the
 * param does nothing.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature

import app.gallerypicker.feature.MyBoxImageAttachmentHandler
import app.gallerypicker.feature.MyBoxVideoAttachmentHandler
import groupimage.GroupImageHandler
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCaller
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.configs.model.GifGenerator
import com.navercorp.fennonia.gallerypicker.ui.configs.model.MediaEditor
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.BaseFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.FeatureError
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.camera.PhotoCameraFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.camera.VideoCameraFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.editor.ImageEditorFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.editor.VideoEditorFeatureHandler
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.gif.GifFeatureHandler
import gallery.attach.MediaAttachLimiter

/**
 * The starter is typed as Any here, and the public constructors only accept an Activity or a
 * Fragment; the same object is later cast to ActivityResultCaller for every handler.
 */
class SEGalleryPickerFeatureHelper private constructor(
    context: Context,
    private val starter: Any,
    param: GalleryPickerResultContract.Param,
    private val options: MediaAttachLimiter,
    private var listener: Listener?,
) {

    // AppCompatActivity || Fragment
    @JvmOverloads
    constructor(
        activity: Activity,
        param: GalleryPickerResultContract.Param,
        options: MediaAttachLimiter = MediaAttachLimiter(),
        listener: Listener? = null,
    ) : this(activity, activity, param, options, listener)

    /**
     * requireContext() is called right away, so the fragment must already be attached to a context
     * when this helper is constructed.
     */
    @JvmOverloads
    constructor(
        fragment: Fragment,
        param: GalleryPickerResultContract.Param,
        options: MediaAttachLimiter = MediaAttachLimiter(),
        listener: Listener? = null,
    ) : this(fragment.requireContext(), fragment, param, options, listener)

    /**
     * This value is first read inside the handler initializers below, so it is resolved during
     * construction whenever a camera, GIF or editor handler is enabled. For a Fragment that means
     * the fragment's view must already exist at that point. For any other starter, such as a plain
     * Activity, this throws.
     */
    private val lifecycle: Lifecycle by lazy {
        when (starter) {
            is Fragment -> starter.viewLifecycleOwner.lifecycle
            is AppCompatActivity -> starter.lifecycle
            else -> throw IllegalArgumentException(
                "starterFragmentOrActivity can be " +
                        "either AppCompatActivity or Fragment"
            )
        }
    }

    private fun requireResultCaller() = starter as ActivityResultCaller
    /**
     * This list must be declared before the handler properties, because Kotlin runs initializers
     * in declaration order and the camera initializers add to it.
     */
    private val stateHandlers = mutableListOf<BaseFeatureHandler>()

    /**
     * Returns null when the condition is false, so a disabled feature leaves its handler null and
     * every later ?. call on it is skipped.
     */
    private fun <R> invokeIf(condition: Boolean, block: () -> R) : R? {
        return if (condition) block() else null
    }

    private val imageCameraHandler: PhotoCameraFeatureHandler? = invokeIf(param.cameraOptions.contains(CameraOption.IMAGE)) {
        PhotoCameraFeatureHandler(lifecycle, param, context, requireResultCaller(), listener).also {
            stateHandlers.add(it)
        }
    }
    private val videoCameraHandler: VideoCameraFeatureHandler? = invokeIf(param.cameraOptions.contains(CameraOption.VIDEO)) {
        VideoCameraFeatureHandler(lifecycle, param, context, requireResultCaller(), listener)
            .also {
                stateHandlers.add(it)
            }
    }
    /**
     * Unlike the camera handlers, the GIF handler is not added to stateHandlers, so it gets no
     * save or restore calls.
     */
    private val gifHandler: GifFeatureHandler? = invokeIf(param.gifPickerEnabled) {
        GifFeatureHandler(lifecycle, param, context, requireResultCaller(), listener)
    }
    private val myBoxImageHandler: MyBoxImageAttachmentHandler? = invokeIf(param.externalPickers.contains(ExternalPicker.MYBOX_PHOTO)) {
        MyBoxImageAttachmentHandler(param, context, requireResultCaller(), listener)
    }
    private val myBoxVideoHandler: MyBoxVideoAttachmentHandler? = invokeIf(param.externalPickers.contains(ExternalPicker.MYBOX_VIDEO)) {
        MyBoxVideoAttachmentHandler(param, context, requireResultCaller(), listener)
    }
    private val groupImageHandler: GroupImageHandler? = invokeIf(param.groupImageEnabled) {
        GroupImageHandler(param.configKey, param.supportedImageExtensions, requireResultCaller(), listener)
    }
    private val imageEditorHandler: ImageEditorFeatureHandler? = invokeIf(param.imageEditorEnabled) {
        ImageEditorFeatureHandler(lifecycle, context, requireResultCaller(), listener)
    }
    private val videoEditorHandler: VideoEditorFeatureHandler? = invokeIf(param.videoEditorEnabled) {
        VideoEditorFeatureHandler(lifecycle, context, requireResultCaller(), listener)
    }

    /**
     * The bundle, which may be null, is passed unchanged to each registered handler in the order
     * it was added.
     */
    fun dispatchSaveState(bundle: Bundle?) {
        stateHandlers.forEach { it.saveState(bundle) }
    }

    fun dispatchRestoreState(bundle: Bundle) {
        stateHandlers.forEach { it.restoreState(bundle) }
    }

    /**
     * With the defaults, mediaList is empty and index is -1; features that need neither can be
     * dispatched with only the action.
     */
    @JvmOverloads
    fun dispatchAction(action: PickerFeature, mediaList: List<Media> = emptyList(), index: Int = -1) {
        when (action) {
            is PickerFeature.CameraFeature -> startCamera(action.cameraOption)
            is PickerFeature.EditorFeature -> startMediaEditor(action.mediaEditor, mediaList)
            is PickerFeature.ExternalFeature -> startExternalPicker(action.externalPicker, index)
            is PickerFeature.GifFeature -> startGifGenerator(action.gifGenerator, mediaList)
            is PickerFeature.GifPickerFeature -> startGifPicker()
            is PickerFeature.GroupImageFeature -> startGroupImage(mediaList)
        }
    }

    //region Camera(Photo & Video)
    private fun startCamera(option: CameraOption) {
        // Capture starts only inside the limiter callback, so it depends on checkImageLimit or
        // checkVideoLimit actually invoking the block; any other camera option is ignored.
        when (option) {
            CameraOption.IMAGE -> options.checkImageLimit { imageCameraHandler?.startPhotoCapture() }
            CameraOption.VIDEO -> options.checkVideoLimit { videoCameraHandler?.startVideoCapture() }
            else -> Unit
        }
    }
    //endregion

    //region ExternalPicker
    private fun startExternalPicker(externalPicker: ExternalPicker, index: Int) {
        // The picker count is at least 1: an index of -1 (the default) or 0 becomes 1, while an
        // index of 3 stays 3.
        val pickerCnt = index.coerceAtLeast(1)
        when (externalPicker) {
            ExternalPicker.MYBOX_PHOTO -> {
                myBoxImageHandler?.launchNCloudImage(pickerCnt)
            }

            ExternalPicker.MYBOX_VIDEO -> {
                myBoxVideoHandler?.launchNCloudVideo(pickerCnt)
            }

            else -> {}
        }
    }
    //endregion

    //region GIF
    private fun startGifGenerator(gifGenerator: GifGenerator, mediaList: List<Media>) {
        when (gifGenerator) {
            GifGenerator.FROM_IMAGES -> gifHandler?.launchGifEditorWithMedia(mediaList)
            GifGenerator.FROM_CAMERA -> gifHandler?.launchGifEditor()
            // Only the first media item is used, and first() throws if mediaList is empty, so this
            // case needs at least one item.
            GifGenerator.FROM_VIDEO -> gifHandler?.launchGifEditorForMedia(mediaList.first())
            else -> Unit
        }
    }

    private fun startGifPicker() {
        // Opening the GIF picker is gated by the image limit, the same check used for photo
        // capture.
        options.checkImageLimit { gifHandler?.launchGifPicker() }
    }
    //endregion

    //region GroupImage
    private fun startGroupImage(mediaList: List<Media>) {
        // The filtered list decides the path: exactly one item goes straight to the listener as a
        // Storage result, while zero or two or more items go to the group image handler.
        options.filterMedia(mediaList) {
            if (it.size == 1) {
                listener?.onResult(GalleryPickerResultContract.Result.Storage(it))
            } else {
                groupImageHandler?.handleGroupImages(it)
            }
        }
    }
    //endregion

    //region Editor
    private fun startMediaEditor(mediaEditor: MediaEditor, mediaList: List<Media>) {
        when (mediaEditor) {
            MediaEditor.IMAGE -> {
                // The image editor receives the list after filterMedia, whereas the video editor
                // below receives the original mediaList once the video limit check passes.
                options.filterMedia(mediaList) {
                    imageEditorHandler?.launchImageEditor(it)
                }
            }
            MediaEditor.VIDEO -> {
                options.checkVideoLimit {
                    videoEditorHandler?.launchVideoEditor(mediaList)
                }
            }
            else -> Unit
        }
    }
    //endregion

    interface Listener {
        /**
         * Each callback has an empty default body, so an implementer overrides only the events it
         * handles.
         */
        fun onResult(result: GalleryPickerResultContract.Result?) {}
        fun onFeatureEvent(featureError: FeatureError) {}
        fun onFeatureResult(data: Intent) {}
    }
}
