/*
 * Round-trips a GalleryPickerRules through an Android Parcel and checks that it comes back equal.
 * The extension function writes the rules into a fresh parcel, rewinds it and rebuilds the rules
 * through CREATOR. The parcel is recycled in the finally block whether or not reading throws. The
 * single test sets fields to non-default values and compares the whole object, then checks the
 * nested loader configuration's extension set and media type directly.
 */
package com.navercorp.fennonia.gallerypicker.ui.configs

import android.os.Parcel
import android.provider.MediaStore
import app.talreto.TalreTo
import com.navercorp.fennonia.gallerypicker.loader.config.GalleryLoaderConfigurations
import com.navercorp.fennonia.gallerypicker.loader.config.TimeColumnConfigurations
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.configs.model.CameraOption
import com.navercorp.fennonia.gallerypicker.ui.configs.model.Cluster
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The picker's rules travel to the picker screen inside its start intent; both classes are
 * parceled by hand, field by field.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryPickerRulesParcelTest {

    private fun GalleryPickerRules.throughParcel(): GalleryPickerRules {
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            // Writing leaves the position at the end of the data, so without rewinding to 0 the
            // CREATOR would read nothing that was written.
            parcel.setDataPosition(0)
            return GalleryPickerRules.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun rulesWithExcludedExtensionsComeBackWhole() {
        // Last and first enum entries, two clusters, an ascending sort and two extensions are
        // used, so a field that is skipped or read out of order makes the equality fail.
        val rules = GalleryPickerRules(
            attachableCount = 2,
            externalPickers = setOf(ExternalPicker.values().last()),
            clusters = setOf(Cluster.values().last(), Cluster.values().first()),
            galleryLoaderConfigurations = GalleryLoaderConfigurations(
                MediaType.IMAGE,
                TimeColumnConfigurations(
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    TimeColumnConfigurations.SortType.ASC,
                ),
                TalreTo.setOf("gif", "heic"),
            ),
            cameraOptions = setOf(CameraOption.values().first()),
            gifPickerEnabled = false,
            groupImageEnabled = true,
            takenPictureRelativePath = "Kin",
            maxImageFileSize = 3 * GalleryPickerRules.SIZE_MB,
            isVRVideoSupported = false,
            apiKey = null,
        )

        val back = rules.throughParcel()

        assertEquals(rules, back)
        // The extensions are also checked by content, as TalreTo values built from the same
        // strings given to setOf.
        assertEquals(setOf(TalreTo("gif"), TalreTo("heic")), back.galleryLoaderConfigurations.extensionSet)
        assertEquals(MediaType.IMAGE, back.galleryLoaderConfigurations.mediaTypeValue)
    }
}
