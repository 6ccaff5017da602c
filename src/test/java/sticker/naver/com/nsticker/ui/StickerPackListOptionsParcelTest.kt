package sticker.naver.com.nsticker.ui

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.RobolectricTestRunner
import sticker.naver.com.nsticker.configuration.StickerPackListOptions

/**
 * The sticker panel's pack-list options travel to the panel in a Parcel: an unset height falls
 * back to the default, and the spacing the host chose comes out as it went in.
 */
@RunWith(RobolectricTestRunner::class)
class StickerPackListOptionsParcelTest {

    @Test
    fun theOptionsSurviveTheParcelWithTheDefaultHeight() {
        val options = StickerPackListOptions.Builder()
            .setStickerPackItemSpacingDecoration(StickerPackItemSpacingDecoration(4, 6, 2))
            .setBackgroundRes(7)
            .build()
        val parcel = Parcel.obtain()

        parcel.writeParcelable(Parcels.wrap(options), 0)
        parcel.setDataPosition(0)
        val back: StickerPackListOptions =
            Parcels.unwrap(parcel.readParcelable<Parcelable>(StickerPackListOptions::class.java.classLoader))
        parcel.recycle()

        assertEquals(listOf(37, 7), listOf(back.heightDp, back.backgroundRes))
        val spacing = back.stickerPackItemSpacingDecoration
        assertEquals(listOf(4, 6, 2), listOf(spacing.startSpacing, spacing.endSpacing, spacing.itemSpacing))
    }
}
