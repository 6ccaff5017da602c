/*
 * Builds the Intent that starts the gallery picker activity and starts it for a result from a
 * fragment. Each Builder setter writes one extra into a single shared Intent and returns the
 * Builder, so calls can be chained in any order before launch. A later call with the same key
 * replaces the earlier value. The companion object works out once which runtime read permissions
 * the caller should request, based on the device's SDK level.
 */
package com.navercorp.cineditor.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import com.navercorp.cineditor.picker.common.configure.PickerConfiguration
import com.navercorp.cineditor.picker.model.GalleryBucket

class GalleryPicker {
    companion object {
        /**
         * Filled once by the init block below. Its contents depend only on Build.VERSION.SDK_INT.
         */
        val permissions: ArrayList<String> = ArrayList()

        init {
            // API 34 and up asks for both full image access and the user-selected partial access
            // permission. API 33 asks for image access only. Anything older falls back to external
            // storage reading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                permissions.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    class Builder @JvmOverloads constructor(
        context: Context,
        galleryActivityClass: Class<CineGalleryPickerActivity> = CineGalleryPickerActivity::class.java
    ) {
        /**
         * Every setter writes into this one Intent, and launch sends it as it stands.
         */
        private val intent = Intent(context, galleryActivityClass)

        init {
            // 미디어 타입을 지정하지 않으면 ALL_MEDIA 로 동작.
            intent.putExtra("com.navercorp.gallerypicker.media.type", GalleryMediaType.ALL_MEDIA)
        }

        /**
         * [GalleryPickerFeature] 에 정의된 기능을 활성화합니다.
         */
        public fun enableFeature(feature: GalleryPickerFeature): Builder {
            // Each feature has its own extra key, so several features can be enabled side by side.
            intent.putExtra(feature.extraKey, true)

            return this
        }

        fun setAttachableCount(count: Int): Builder {
            // Stored as given, with no range check.
            intent.putExtra("com.navercorp.gallerypicker.attachablecount", count)
            return this
        }

        fun setSelectionLimit(limit: Int): Builder {
            // Stored under the shared GalleryIntentKeys constant rather than an inline string key.
            intent.putExtra(GalleryIntentKeys.SELECTION_LIMIT, limit)

            return this
        }

        fun setImageWidthPixelSize(size: Int): Builder {
            intent.putExtra("com.navercorp.gallerypicker.image.width.pixel.size", size)
            return this
        }

        fun setInitialBucket(bucketId: String, bucketName: String): Builder {
            // The id and name are wrapped in a GalleryBucket so the receiving side gets them as
            // one extra.
            intent.putExtra(
                "com.navercorp.gallerypicker.gallery.initial.bucket",
                GalleryBucket(bucketId, bucketName)
            )
            return this
        }

        fun setMediaType(mediaType: GalleryMediaType): Builder {
            // Same as calling setMediaTypeWithFilters with a null extension list.
            return setMediaTypeWithFilters(mediaType)
        }

        fun setMediaTypeWithFilters(
            mediaType: GalleryMediaType,
            extList: ArrayList<String>? = null
        ): Builder {
            // Runs before the value is put into the intent, so the intent receives mediaType after
            // the filter call.
            mediaType.addFilterExtension(extList)
            // Replaces the ALL_MEDIA default written in init.
            intent.putExtra("com.navercorp.gallerypicker.media.type", mediaType)
            return this
        }

        fun setSelectedUris(selectedUris: ArrayList<Uri>?): Builder {
            // A null list is written as a null extra.
            intent.putExtra("com.navercorp.gallerypicker.gallery.selected.uris", selectedUris)
            return this
        }

        fun setTheme(themeId: Int): Builder {
            intent.putExtra("com.navercorp.gallerypicker.theme", themeId)
            return this
        }

        fun launch(fragment: Fragment, requestCode: Int) {
            // Runs on every launch, right before the activity starts.
            PickerConfiguration.init()
            // The result comes back to this fragment's onActivityResult under requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
