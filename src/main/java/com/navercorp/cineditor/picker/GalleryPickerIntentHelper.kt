/*
 * Collects gallery picker launch options into one Intent through chained builder calls, then
 * starts the picker activity for a result from a fragment. Each with method writes one extra on
 * the shared intent and returns the builder, so a later call for the same option replaces the
 * earlier value. start comes last: it sets up the picker configuration, gathers the permissions
 * the running API level needs, and launches the intent only from the permission callback.
 */
package com.navercorp.cineditor.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.cineditor.picker.common.configure.PickerConfiguration
import com.navercorp.cineditor.picker.model.GalleryBucket
import com.navercorp.cineditor.picker.permission.requestPermissions

class GalleryPickerIntentHelper  {

    class StartBuilder @JvmOverloads constructor(_context: Context, galleryActivityClass: Class<CineGalleryPickerActivity> = CineGalleryPickerActivity::class.java) {

        /**
         * The media type extra is written here as ALL_MEDIA, so a picker started without
         * withMediaType still receives one; withMediaType overwrites it under the same key.
         */
        private val intent: Intent = Intent(_context, galleryActivityClass).apply {
            //put default mediaType all
            putExtra(
                "com.navercorp.gallerypicker.media.type",
                GalleryMediaType.ALL_MEDIA
            )
        }

        fun withFeature(feature: GalleryPickerFeature): StartBuilder {
            // Only true is ever written, so this builder can switch a feature on but cannot switch
            // it off again.
            intent.putExtra(feature.extraKey, true)
            return this
        }

        fun withAttachableCount(attachableCount: Int): StartBuilder {
            intent.putExtra(
                "com.navercorp.gallerypicker.attachablecount",
                attachableCount
            )
            return this
        }

        /**
         * 선택가능항 갯수 제한
         */
        fun withSelectionLimit(selectionLimit: Int): StartBuilder {
            intent.putExtra(GalleryIntentKeys.SELECTION_LIMIT, selectionLimit)
            return this
        }

        fun withImageWidth(width: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.image.width.pixel.size", width)
            return this
        }

        fun withInitialBucket(bucketId: String, bucketName: String): StartBuilder {
            intent.putExtra(
                "com.navercorp.gallerypicker.gallery.initial.bucket",
                GalleryBucket(bucketId, bucketName)
            )
            return this
        }

        @JvmOverloads
        fun withMediaType(mediaType: GalleryMediaType, filterExtensions: ArrayList<String>? = null): StartBuilder {
            mediaType.addFilterExtension(filterExtensions)
            intent.putExtra("com.navercorp.gallerypicker.media.type", mediaType)
            return this
        }

        fun withSelectedUris(uris: ArrayList<Uri?>?): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.gallery.selected.uris", uris)
            return this
        }

        fun withTheme(theme: Int): StartBuilder {
            intent.putExtra("com.navercorp.gallerypicker.theme", theme)
            return this
        }

        fun start(fragment: Fragment, requestCode: Int) {

            PickerConfiguration.init()

            // A fragment with no activity ends the call silently with no launch, even though the
            // configuration above has already been initialised.
            val activity: FragmentActivity = fragment.activity ?: return

            val requiredPermissions: MutableList<String> = ArrayList()

            // API 33 and up asks for image and video read access, and below 29 for external
            // storage write; on 29 to 32 the list stays empty.
            if (Build.VERSION.SDK_INT >= 33) {
                requiredPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                requiredPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }

            if(Build.VERSION.SDK_INT < 29) {
                requiredPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            requestPermissions(
                activity, requiredPermissions.toTypedArray(),
                {
                    // The launch runs only when requestPermissions invokes this callback, and the
                    // result returns to the fragment under requestCode.
                    fragment.startActivityForResult(intent, requestCode)
                }
            )
        }
    }
}
