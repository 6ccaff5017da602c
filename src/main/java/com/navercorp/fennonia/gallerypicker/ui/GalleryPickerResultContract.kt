/*
 * Starts the gallery picker screen and returns the user's selection through the AndroidX
 * activity-result API. createIntent packs a Param into the launch intent under
 * EXTRA_PARAM_GALLERY_PICKER, and the picker puts its Result under EXTRA_RESULT_GALLERY_PICKER,
 * which createResultIntent and putResult write. parseResult then reads that Result back only when
 * the result code is RESULT_OK. Both Param and every Result variant are Parcelable so they can
 * travel in intents. launchWithStoragePermission wraps a registered launcher so that launching
 * happens inside the block given to the permission helper.
 */
package com.navercorp.fennonia.gallerypicker.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.Lifecycle
import com.navercorp.android.fennonia.commons.permission.MediaPermissionSets
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.network.model.ncloud.NCloudFileResult
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements
import compat.getParcelableExtraCompat
import environment.AppEnvironment
import environment.HybridEnvironment
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import app.talreto.ParcelStringCreator
import app.talreto.TalreTo
import app.talreto.ImageExtensions.IMAGE_EXTENSIONS as imageExtensions

/**
 * Open so that a subclass can point createIntent at another activity through
 * galleryPickerActivityClass or change how the result is parsed.
 */
open class GalleryPickerResultContract :
    ActivityResultContract<GalleryPickerResultContract.Param, GalleryPickerResultContract.Result?>() {
    companion object {
        /**
         * Intent key for Param, shared by createIntent and whatever reads the launch intent on the
         * picker side.
         */
        const val EXTRA_PARAM_GALLERY_PICKER = "extra_param_gallery_picker"
        /**
         * Intent key for Result, used by both writers below and by parseResult, so all three must
         * keep the same value.
         */
        const val EXTRA_RESULT_GALLERY_PICKER = "extra_result_gallery_picker"

        /**
         * Builds a new intent that carries only the result, for handing back as activity result
         * data.
         */
        fun createResultIntent(result: Result): Intent = Intent().putExtra(EXTRA_RESULT_GALLERY_PICKER, result)

        /**
         * Same as createResultIntent but adds the result to an intent the caller already has,
         * leaving its other extras in place.
         */
        fun putResult(
            intent: Intent,
            result: Result
        ) {
            intent.putExtra(EXTRA_RESULT_GALLERY_PICKER, result)
        }
    }

    /**
     * Sealed so that a when over a parsed result can cover every variant without an else branch.
     */
    sealed interface Result : Parcelable {
        /**
         * Lets callers read the picked Media through one mediaList without caring which variant
         * produced it; single-item variants wrap their one Media, so for example
         * Camera(m).mediaList is listOf(m).
         */
        sealed class MediaHolder(val mediaList: List<Media>) : Result

        /**
         * Only medias is parcelled; mediaList is passed the same list again through the super
         * constructor when the object is rebuilt from a parcel.
         */
        @Parcelize
        data class Storage(val medias: List<Media>) : MediaHolder(medias)

        @Parcelize
        data class Camera(val media: Media) : MediaHolder(listOf(media))

        @Parcelize
        data class Gif(val media: Media) : MediaHolder(listOf(media))

        /**
         * MyBoxVideo, MyBoxImage, GifPicker and GroupImage carry no Media, so callers that need
         * files must handle them apart from MediaHolder.
         */
        @Parcelize
        data class MyBoxVideo(val files: List<NCloudFileResult>) : Result

        @Parcelize
        data class MyBoxImage(val images: List<Pair<String, Long>>) : Result

        @Parcelize
        data class ImageEditor(val medias: List<Media>) : MediaHolder(medias)

        @Parcelize
        data class VideoEditor(val media: Media) : MediaHolder(listOf(media))

        @Parcelize
        data class GifPicker(val path: String) : Result

        @Parcelize
        data class GroupImage(
            val layout: Int,
            val cellItems: List<GroupImageCellItem>,
        ) : Result
    }

    /**
     * JvmOverloads gives Java callers constructors that take only a leading prefix of the
     * arguments and use the defaults for the rest.
     */
    @Parcelize
    data class Param @JvmOverloads constructor(
        val configKey: String,
        val attachableCount: Int = DEFAULT_ATTACHABLE_COUNT,
        val externalPickers: Set<ExternalPicker> = AppEnvironment.current().let {
            /**
             * Evaluated each time the default is used, so the set depends on the environment at
             * construction: every ExternalPicker in a hybrid environment, otherwise none.
             */
            if (it is HybridEnvironment) ExternalPicker.entries.toSet()
            else emptySet()
        },
        val clusters: Set<Cluster> = setOf(Cluster.TIME),
        val galleryLoaderConfigurations: GalleryLoaderConfigurations = GalleryLoaderConfigurations(),
        val cameraOptions: Set<CameraOption> = CameraOption.entries.toSet(),
        val gifPickerEnabled: Boolean = true,
        val imageEditorEnabled: Boolean = false,
        val videoEditorEnabled: Boolean = false,
        val groupImageEnabled: Boolean = false,
        val gifMaxImageSelectableCount: Int = DEFAULT_GIF_MAX_SELECTABLE_COUNT,
        val takenMediaRelativePath: String = "FennoNia",
        val maxImageFileSize: Long = DEFAULT_MAX_IMAGE_FILE_SIZE,
        val maxLocalVideoFileSize: Long = DEFAULT_MAX_VIDEO_FILE_SIZE,
        val maxMyboxVideoFileSize: Long = DEFAULT_MAX_VIDEO_FILE_SIZE,
        val isVRImageSupported: Boolean = true,
        val isVRVideoSupported: Boolean = true,
        val attachRequirements: MediaAttachRequirements = MediaAttachRequirements(),
        @Deprecated(message = "SNS images are no more supported")
        val apiKey: String? = configKey,
        @TypeParceler<TalreTo, ParcelStringCreator>
        val supportedImageExtensions: Set<TalreTo> = imageExtensions,
    ) : Parcelable {
        companion object {
            /**
             * Default cap on how many items one pick may return.
             */
            const val DEFAULT_ATTACHABLE_COUNT = 20

            /**
             * Default cap on images chosen for a GIF, separate from attachableCount.
             */
            const val DEFAULT_GIF_MAX_SELECTABLE_COUNT = 20

            /**
             * 10MB
            */
            const val DEFAULT_MAX_IMAGE_FILE_SIZE = 10L * 1024 * 1024

            /**
             * 1GB = 1024 * 1024 * 1024
             * */
            const val DEFAULT_MAX_VIDEO_FILE_SIZE = 1024 * 1024 * 1024L
        }

        /**
         * Use to keep backward compatibility.
         * The MyBox video size limit is not supported here and is set to 0.
         * */
        @Deprecated(
            message = "Please use main constructor. this consturctor is not supported maxMyboxVideoFileSize",
        )
        // Picked over the primary constructor when the named argument maxVideoFileSize is passed;
        // that value becomes maxLocalVideoFileSize.
        constructor(
            configKey: String,
            attachableCount: Int = DEFAULT_ATTACHABLE_COUNT,
            externalPickers: Set<ExternalPicker> = AppEnvironment.current().let {
                // Same environment-based default as the primary constructor, repeated because
                // defaults are not shared between constructors.
                if (it is HybridEnvironment) ExternalPicker.entries.toSet()
                else emptySet()
            },
            clusters: Set<Cluster> = setOf(Cluster.TIME),
            galleryLoaderConfigurations: GalleryLoaderConfigurations = GalleryLoaderConfigurations(),
            cameraOptions: Set<CameraOption> = CameraOption.entries.toSet(),
            gifPickerEnabled: Boolean = true,
            imageEditorEnabled: Boolean = false,
            videoEditorEnabled: Boolean = false,
            groupImageEnabled: Boolean = false,
            gifMaxImageSelectableCount: Int = DEFAULT_GIF_MAX_SELECTABLE_COUNT,
            takenMediaRelativePath: String = "FennoNia",
            maxImageFileSize: Long = DEFAULT_MAX_IMAGE_FILE_SIZE,
            maxVideoFileSize: Long = DEFAULT_MAX_VIDEO_FILE_SIZE,
            isVRImageSupported: Boolean = true,
            isVRVideoSupported: Boolean = true,
            attachRequirements: MediaAttachRequirements = MediaAttachRequirements(),
            apiKey: String? = configKey,
            supportedImageExtensions: Set<TalreTo> = imageExtensions,
        ) : this(
            configKey = configKey,
            attachableCount = attachableCount,
            externalPickers = externalPickers,
            clusters = clusters,
            galleryLoaderConfigurations = galleryLoaderConfigurations,
            cameraOptions = cameraOptions,
            gifPickerEnabled = gifPickerEnabled,
            imageEditorEnabled = imageEditorEnabled,
            videoEditorEnabled = videoEditorEnabled,
            groupImageEnabled = groupImageEnabled,
            gifMaxImageSelectableCount = gifMaxImageSelectableCount,
            takenMediaRelativePath = takenMediaRelativePath,
            maxImageFileSize = maxImageFileSize,
            maxLocalVideoFileSize = maxVideoFileSize,
            maxMyboxVideoFileSize = 0L,
            isVRImageSupported = isVRImageSupported,
            isVRVideoSupported = isVRVideoSupported,
            attachRequirements = attachRequirements,
            apiKey = apiKey,
            supportedImageExtensions = supportedImageExtensions,
        )
    }

    /**
     * The target class is read from galleryPickerActivityClass on each call, so an override
     * applies to every launch.
     */
    override fun createIntent(
        context: Context,
        param: Param
    ): Intent = Intent(context, galleryPickerActivityClass).putExtra(EXTRA_PARAM_GALLERY_PICKER, param)

    /**
     * A class that implements the Activity.
     * You can override it and change the screen when necessary.
     */
    open val galleryPickerActivityClass: Class<out GalleryPickerActivity> = GalleryPickerActivity::class.java
    /**
     * A null intent gives null whatever the result code, and a non-OK code gives null even when
     * the intent carries a result.
     */
    open override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Result? = intent?.let {
        if (resultCode == Activity.RESULT_OK)
            // The class argument is the sealed interface, so any parcelled variant is accepted and
            // the caller narrows it afterwards.
            it.getParcelableExtraCompat(EXTRA_RESULT_GALLERY_PICKER, Result::class.java)
        else null
    }
}

/**
 * 필요한 저장소 권한을 확인한 뒤 [input]으로 런처를 실행하고, 실행 후 [onLaunched]를 호출합니다.
 */
fun ActivityResultLauncher<GalleryPickerResultContract.Param>.launchWithStoragePermission(
    context: Context,
    lifecycle: Lifecycle? = null,
    readMedia: Boolean = false,
    input: GalleryPickerResultContract.Param,
    onLaunched: (() -> Unit)? = null
) {
    // Asks for the permission set that matches readMedia and ties the request to lifecycle when
    // one is given; launching happens only inside the block given to the helper.
    SEPermissionHelper.runWithPermission(
        MediaPermissionSets.getRequiredPermissions(context, readMedia),
        lifecycle
    ) {
        // Uses the receiver launcher, so the contract it was registered with decides which screen
        // opens.
        launch(input)
        // Called right after launch returns, not when the picker delivers its result.
        onLaunched?.invoke()
    }
}
