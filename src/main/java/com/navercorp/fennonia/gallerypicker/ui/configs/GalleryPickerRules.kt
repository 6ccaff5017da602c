/*
 * Holds the gallery picker's options, counts, byte-size limits and feature flags, each with a
 * default, and makes them Parcelable by hand. writeToParcel emits the fields in a fixed sequence
 * and the CREATOR reads them back in that same sequence, so the two methods must change together.
 * Enum sets travel as a count followed by constant names, booleans as 1 or 0, and the two nested
 * objects by different means.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import android.os.Parcel
import android.os.Parcelable

import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.utils.exceed.MediaAttachRequirements

/**
 * All seventeen constructor properties are vars and take part in equals, hashCode and copy. The
 * externalPickers and cameraOptions defaults hold every enum constant, while clusters defaults to
 * TIME alone.
 */
data class GalleryPickerRules(
    // 최대 첨부 가능 개수
    var attachableCount: Int = DEFAULT_ATTACHABLE_COUNT,
    // external media picker
    var externalPickers: Set<ExternalPicker> = ExternalPicker.values().toSet(),
    // 클러스터링 옵션
    var clusters: Set<Cluster> = setOf(Cluster.TIME),
    // 갤러리 loader 설정
    var galleryLoaderConfigurations: GalleryLoaderConfigurations = GalleryLoaderConfigurations(),
    // camera 옵션 설정
    var cameraOptions: Set<CameraOption> = CameraOption.values().toSet(),
    // gif picker 기능 사용 여부
    var gifPickerEnabled: Boolean = true,
    // image edit 기능 사용 여부
    var imageEditorEnabled: Boolean = false,
    // video edit 기능 사용 여부
    var videoEditorEnabled: Boolean = false,
    // grouping image 기능 사용 여부
    var groupImageEnabled: Boolean = false,
    // gif 생성에 사용할 수 있는 최대 이미지 선택 가능 개수
    var gifMaxImageSelectableCount: Int = DEFAULT_GIF_MAX_IMAGE_SELECTABLE_COUNT,
    // 카메라(및 외부앱) 촬영으로 생성된 컨텐츠 저장 경로: 상대경로
    var takenPictureRelativePath: String = "FennoNia",
    // 최대 이미지 파일 크기
    var maxImageFileSize: Long = DEFAULT_MAX_IMAGE_FILE_SIZE,
    // 최대 비디오 파일 크기
    var maxVideoFileSize: Long = DEFAULT_MAX_VIDEO_FILE_SIZE,
    // vr image add 가능 여부
    var isVRImageSupported: Boolean = true,
    // vr video add 가능 여부
    var isVRVideoSupported: Boolean = true,
    // data validation 기준
    var attachRequirements: MediaAttachRequirements = MediaAttachRequirements(),
    // api key
    var apiKey: String? = null,
) : Parcelable {
    companion object {
        /**
         * SIZE_GB is 1,073,741,824 bytes and SIZE_MB is 1,048,576 bytes.
         */
        const val SIZE_GB = 1024L * 1024L * 1024L
        /**
         * The private defaults below use the same units: the image limit 10 * 1024 * 1024 is
         * 10,485,760 bytes (10 * SIZE_MB), and the video limit equals SIZE_GB.
         */
        const val SIZE_MB = 1024L * 1024L
        // 20
        private const val DEFAULT_ATTACHABLE_COUNT = 20
        // 10 MB
        private const val DEFAULT_MAX_IMAGE_FILE_SIZE = 10 * 1024 * 1024L
        // 1 GB
        private const val DEFAULT_MAX_VIDEO_FILE_SIZE = 1024L * 1024L * 1024L
        // 20
        private const val DEFAULT_GIF_MAX_IMAGE_SELECTABLE_COUNT = 20

        @JvmField
        val CREATOR: Parcelable.Creator<GalleryPickerRules> =
            object : Parcelable.Creator<GalleryPickerRules> {
                override fun createFromParcel(source: Parcel): GalleryPickerRules {
                    // Reads must follow writeToParcel's order exactly; one read out of place
                    // shifts every later read.
                    val attachableCount = source.readInt()
                    // Each enum set arrives as its size followed by that many names. A name
                    // missing from the enum makes valueOf throw IllegalArgumentException, and a
                    // null string fails the !! check.
                    val size = source.readInt()
                    val externalPickers = mutableSetOf<ExternalPicker>()
                    for (i in 0 until size) {
                        externalPickers.add(ExternalPicker.valueOf(source.readString()!!))
                    }
                    val size2 = source.readInt()
                    val clusters = mutableSetOf<Cluster>()
                    for (i in 0 until size2) {
                        clusters.add(Cluster.valueOf(source.readString()!!))
                    }
                    // This value was written with writeParcelable, so the parcel carries its class
                    // name, which is resolved with this class's loader; a null result throws at
                    // !!.
                    val galleryLoaderConfigurations: GalleryLoaderConfigurations = source.readParcelable(GalleryPickerRules::class.java.classLoader)!!
                    val size3 = source.readInt()
                    val cameraOptions = mutableSetOf<CameraOption>()
                    for (i in 0 until size3) {
                        cameraOptions.add(CameraOption.valueOf(source.readString()!!))
                    }
                    // Booleans were written as 1 or 0, and any non-zero int reads as true.
                    val gifPickerEnabled = source.readInt() != 0
                    val imageEditorEnabled = source.readInt() != 0
                    val videoEditorEnabled = source.readInt() != 0
                    val groupImageEnabled = source.readInt() != 0
                    val gifMaxImageSelectableCount = source.readInt()
                    // The path is written as a non-null string, so !! throws only if this slot
                    // holds null.
                    val takenPictureRelativePath = source.readString()!!
                    val maxImageFileSize = source.readLong()
                    val maxVideoFileSize = source.readLong()
                    val isVRImageSupported = source.readInt() != 0
                    val isVRVideoSupported = source.readInt() != 0
                    // This object was written inline without a class header, so it is read
                    // straight through its CREATOR rather than through readParcelable.
                    val attachRequirements = MediaAttachRequirements.CREATOR.createFromParcel(source)
                    val apiKey = source.readString()
                    // The rebuilt sets come from mutableSetOf, so they keep the order in which the
                    // names were written.
                    return GalleryPickerRules(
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
                        takenPictureRelativePath = takenPictureRelativePath,
                        maxImageFileSize = maxImageFileSize,
                        maxVideoFileSize = maxVideoFileSize,
                        isVRImageSupported = isVRImageSupported,
                        isVRVideoSupported = isVRVideoSupported,
                        attachRequirements = attachRequirements,
                        apiKey = apiKey
                    )
                }

                // The platform uses this to allocate typed arrays, and every entry starts as null.
                override fun newArray(size: Int): Array<GalleryPickerRules?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * Returning 0 flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order defines the parcel layout, so any new field must go at the same position here and
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attachableCount)
        // The size goes first so the reader knows how many names follow.
        parcel.writeInt(externalPickers.size)
        for (externalPicker in externalPickers) {
            parcel.writeString(externalPicker.name)
        }
        parcel.writeInt(clusters.size)
        for (cluster in clusters) {
            parcel.writeString(cluster.name)
        }
        // The flags are passed on so that the nested parcelable is written with the same write
        // flags.
        parcel.writeParcelable(galleryLoaderConfigurations, flags)
        parcel.writeInt(cameraOptions.size)
        for (cameraOption in cameraOptions) {
            parcel.writeString(cameraOption.name)
        }
        parcel.writeInt(if (gifPickerEnabled) 1 else 0)
        parcel.writeInt(if (imageEditorEnabled) 1 else 0)
        parcel.writeInt(if (videoEditorEnabled) 1 else 0)
        parcel.writeInt(if (groupImageEnabled) 1 else 0)
        parcel.writeInt(gifMaxImageSelectableCount)
        parcel.writeString(takenPictureRelativePath)
        parcel.writeLong(maxImageFileSize)
        parcel.writeLong(maxVideoFileSize)
        parcel.writeInt(if (isVRImageSupported) 1 else 0)
        parcel.writeInt(if (isVRVideoSupported) 1 else 0)
        attachRequirements.writeToParcel(parcel, flags)
        // apiKey is written last and may be null, which readString returns as null.
        parcel.writeString(apiKey)
    }
}
